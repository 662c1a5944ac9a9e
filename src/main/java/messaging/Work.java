package messaging;

/** Work that computes a result. */
public interface Work {
    Object compute() throws Exception;
}

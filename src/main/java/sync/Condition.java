package sync;

/** Prepared before a guarded task runs. */
public interface Condition {
    void prepare();
}

package provide;

/** Provides a value. */
public interface ValueProvider {
    Object get();
}

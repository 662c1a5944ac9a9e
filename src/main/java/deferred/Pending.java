package deferred;

/** A handler waiting for a provided value, and the failure for a value that nothing handles. */
public class Pending {
    /** Takes the provided value; this base handler ignores it. */
    public void handle(provide.ValueProvider provider) {
    }

    public static void fail() {
        throw new IllegalArgumentException();
    }
}

package deferred;

/** A pending handler, and the failure for a value that nothing handles. */
public class Pending {
    public static void fail() {
        throw new IllegalArgumentException();
    }
}

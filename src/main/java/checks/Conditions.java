/*
 * Throws IllegalArgumentException or IllegalStateException, without a message, when the condition
 * is false.
 */
package checks;

/** Argument and state checks. */
public final class Conditions {
    public static void requireArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void requireState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}

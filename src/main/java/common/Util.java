package common;

/** Small shared helpers. */
public final class Util {
    public static long toMillis(long us) {
        return us / 1000;
    }
}

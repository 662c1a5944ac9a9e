/*
 * A checked error for bad protocol text, built only through create with a message and an optional
 * cause.
 */
package media;

/** Malformed protocol data. */
public class MalformedDataError extends Exception {
    private MalformedDataError(String message, Throwable cause) {
        super(message, cause);
    }

    public static MalformedDataError create(String message, Throwable cause) {
        return new MalformedDataError(message, cause);
    }
}

package app.runner;

/** An error that ends playback. */
public class PlaybackError extends Exception {
    public PlaybackError(String message) {
        super(message);
    }

    public PlaybackError(Throwable cause) {
        super(cause);
    }
}

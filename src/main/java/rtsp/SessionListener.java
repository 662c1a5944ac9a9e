package rtsp;

/** Told of session errors. */
public interface SessionListener {
    void onSessionError(String message, Throwable error);
}

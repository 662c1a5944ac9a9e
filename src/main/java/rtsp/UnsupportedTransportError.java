package rtsp;

/** A transport that the server refused. */
public class UnsupportedTransportError extends app.runner.PlaybackError {
    public UnsupportedTransportError(String message) {
        super(message);
    }
}

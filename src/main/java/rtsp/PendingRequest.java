package rtsp;

import android.net.Uri;

/** A request sent and not yet answered. */
public class PendingRequest {
    public int method;
    public RtspHeaders headers;
    public Uri uri;

    public PendingRequest(int method, RtspHeaders headers, Uri uri) {
        this.method = method;
        this.headers = headers;
        this.uri = uri;
    }
}

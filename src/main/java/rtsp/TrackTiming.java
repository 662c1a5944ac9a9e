package rtsp;

import android.net.Uri;

/** One RTP-Info entry: a track's URI, first sequence number and RTP time (-1 when absent). */
public class TrackTiming {
    public final Uri uri;
    public final long seq;
    public final long rtpTime;

    TrackTiming(Uri uri, long seq, long rtpTime) {
        this.uri = uri;
        this.seq = seq;
        this.rtpTime = rtpTime;
    }
}

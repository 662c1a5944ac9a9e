/*
 * Keeps one RTSP session's state and sends its requests through a MessageSender whose payload is
 * this client. start reads credentials from the URI's user info and sends OPTIONS. After a
 * DESCRIBE response fills tracks, each continueSetup call polls one track and sends SETUP for it,
 * or sends PLAY from 0 once the queue is empty. Method numbers index RtspMessages' list: 4 is
 * OPTIONS, 6 PLAY, 10 SETUP.
 */
package rtsp;

import android.net.Uri;
import android.util.SparseArray;
import frozen.FrozenMap;
import java.util.ArrayDeque;
import java.util.Locale;

/** An RTSP client: it sends requests through its writer; job 4 handles what the server sends. */
public class RtspClient {
    public sending.MessageSender sender = new sending.MessageSender();
    public SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public SessionListener sessionListener;
    public PlaybackListener playbackListener;
    public Credentials credentials;
    public boolean authRetried;
    public Authentication authentication;
    public int state;
    public Uri uri;
    public String sessionId;
    /**
     * In milliseconds, matching the 60000 that parseSession uses when a Session value has no
     * timeout.
     */
    public long timeout = 60000;
    public KeepAliveTask keepAlive;
    /**
     * Long.MIN_VALUE + 1 marks no seek waiting; ResponseTask.onAcknowledged plays from any other
     * value.
     */
    public long pendingSeekPosition = Long.MIN_VALUE + 1;
    public String userAgent;
    public MessageWriter writer;
    public final ArrayDeque<Uri> tracks = new ArrayDeque<>();
    private final String transport;

    public RtspClient(SessionListener sessionListener, PlaybackListener playbackListener, String userAgent,
            Uri uri, MessageWriter writer, String transport) {
        sender.payload = this;
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
        this.userAgent = userAgent;
        this.uri = uri;
        this.writer = writer;
        this.transport = transport;
    }

    /** Sends OPTIONS. */
    public void start() {
        credentials = RtspMessages.credentialsOf(uri);
        send(4, uri);
    }

    public void continueSetup() {
        // poll returns null on an empty queue, which is the signal to send PLAY.
        Uri track = tracks.poll();
        if (track == null) {
            play(0);
        } else {
            send(10, track, "Transport", transport);
        }
    }

    /** Sends PLAY from a position in ms. */
    public void play(long positionMs) {
        // Seconds with three decimals, and Locale.US keeps the point; for example, 1500 ms gives
        // npt=1.500-.
        send(6, uri, "Range", String.format(Locale.US, "npt=%.3f-", positionMs / 1000.0));
    }

    void send(int method, Uri target, Object... headers) {
        // headers holds alternating names and values, so an odd count drops the last one.
        // sessionId is passed as it stands, null until it is set.
        sender.send(sender.newRequest(method, sessionId, FrozenMap.fromEntries(headers.length / 2, headers, null), target));
    }

    public static void dispatchError(RtspClient client, app.runner.PlaybackError error) {
        client.sessionListener.onSessionError(error.getMessage(), error);
    }
}

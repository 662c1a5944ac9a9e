/*
 * Runs an RtspClient through one session against a scripted server under Robolectric. The client
 * writes each request into a byte buffer through a MessageWriter whose executor runs tasks on the
 * calling thread. serve then reads and clears that buffer, answers with 200 and the request's
 * CSeq, and feeds the response lines back to the client. Each serve call answers the request
 * written just before it, so the calls follow the order OPTIONS, DESCRIBE, SETUP, PLAY, then the
 * keep-alive OPTIONS.
 */
package rtsp;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import app.runner.DispatchRunnable;
import app.runner.ResponseTask;
import frozen.FrozenList;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An RTSP client playing a stream from a scripted server: OPTIONS, DESCRIBE, SETUP, PLAY. */
@RunWith(RobolectricTestRunner.class)
public class RtspExample {
    /**
     * Gathers what the client writes; serve reads and clears it after each request.
     */
    private final ByteArrayOutputStream wire = new ByteArrayOutputStream();
    private RtspClient client;

    @Test
    public void play() {
        // The last argument is the Transport value the client puts in each SETUP.
        client = new RtspClient(
                (message, error) -> System.out.println("onSessionError: " + message),
                (startMs, timings) -> System.out.println("onPlaybackStarted: " + startMs + " ms, " + timings.size() + " timings"),
                "Example/1.0", Uri.parse("rtsp://example.com/live"), new MessageWriter(wire, Runnable::run),
                "RTP/AVP/TCP;unicast;interleaved=0-1");
        client.start();
        // The Public line lists the methods the server supports.
        serve("Public: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN");
        // The SDP body follows the blank line, and its one control attribute names the single
        // track to set up.
        serve("Content-Type: application/sdp", "", "v=0", "o=- 0 0 IN IP4 127.0.0.1", "s=Live", "t=0 0",
                "m=video 0 RTP/AVP 96", "a=control:trackID=1");
        // timeout=60 is in seconds; parseSession turns it into 60000 ms.
        serve("Session: 12345678;timeout=60", "Transport: RTP/AVP/TCP;unicast;interleaved=0-1");
        serve("Session: 12345678", "Range: npt=0.000-", "RTP-Info: url=trackID=1;seq=1;rtptime=0");
        // The keep-alive OPTIONS goes out after half the session timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        serve();
    }

    /** Prints the request the client wrote and answers it with 200 and the given header lines. */
    private void serve(String... headers) {
        String request = wire.toString();
        wire.reset();
        System.out.print("client:\n" + request);
        // Reads the first CSeq so the response matches it; find must succeed before group, or
        // group throws IllegalStateException.
        Matcher cseq = Pattern.compile("CSeq: (\\d+)").matcher(request);
        cseq.find();
        List<String> lines = new ArrayList<>(List.of("RTSP/1.0 200 OK", "CSeq: " + cseq.group(1)));
        lines.addAll(List.of(headers));
        // The empty line ends the header block.
        lines.add("");
        System.out.println("server:\n" + String.join("\n", lines));
        // Hands the response lines to job 4, which the client's class comment names as handling
        // what the server sends; run executes it on this thread.
        new DispatchRunnable(new ResponseTask(client, null, 0), FrozenList.copyOf(lines), 4).run();
    }
}

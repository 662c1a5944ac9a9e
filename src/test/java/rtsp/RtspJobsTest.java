/*
 * Robolectric tests that drive an RtspClient through scripted server responses. start builds a
 * client whose session listener and playback callback append to seen, writing through a
 * MessageWriter into out that runs writes inline. answer feeds one response through job 4 of a
 * ResponseTask and returns what the client wrote in reply. setup replays the OPTIONS and DESCRIBE
 * answers so a test can reach SETUP.
 */
package rtsp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import app.runner.DispatchRunnable;
import app.runner.ResponseTask;
import frozen.FrozenList;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;
import media.MalformedDataError;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtspJobsTest {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    List<Object> seen = new ArrayList<>();
    RtspClient c;

    void start(String uri, String transport) {
        c = new RtspClient((m, e) -> seen.add(e == null ? m : e.getClass().getSimpleName() + " " + m),
                (s, t) -> seen.add(s + " " + t.size()), "UA", Uri.parse(uri), new MessageWriter(out, Runnable::run), transport);
        c.start();
    }

    String answer(String status, String... lines) {
        out.reset();
        // sender.number is the next CSeq, so number - 1 matches the request just sent.
        List<String> l = new ArrayList<>(List.of("RTSP/1.0 " + status + " X", "CSeq: " + (c.sender.number - 1)));
        l.addAll(List.of(lines));
        // Lines after the first empty entry form the body, which is how the DESCRIBE answers carry
        // SDP; this final empty entry ends the message.
        l.add("");
        new DispatchRunnable(new ResponseTask(c, null, 0), FrozenList.copyOf(l), 4).run();
        return out.toString();
    }

    void setup() {
        c.start();
        answer("200");
        answer("200", "", "v=0", "m=video 0 x", "a=control:trackID=1");
    }

    @Test
    public void handlesResponses() {
        start("rtsp://h/x", "TCP");
        // The OPTIONS reply lists DESCRIBE, so the next request is DESCRIBE with CSeq 1 and an
        // Accept header for SDP.
        assertEquals("DESCRIBE rtsp://h/x RTSP/1.0\r\nUser-Agent: UA\r\nCSeq: 1\r\nAccept: application/sdp\r\n\r\n",
                answer("200", "Public: OPTIONS, DESCRIBE"));
        // Two media sections yield two SETUP requests, one per control, each resolved against the
        // base URI.
        assertTrue(answer("200", "", "v=0", "m=video 0 x", "a=control:trackID=1", "m=audio 0 x",
                "a=control:trackID=2").matches("SETUP rtsp://h/x/trackID=1 (?s).*Transport: TCP\r\n.*"));
        assertTrue(answer("200", "Session: abc;timeout=30", "Transport: T")
                .matches("SETUP rtsp://h/x/trackID=2 (?s).*Session: abc\r\n.*"));
        assertEquals("1 abc 30000", c.state + " " + c.sessionId + " " + c.timeout);
        assertTrue(answer("200", "Session: abc;timeout=30", "Transport: T").startsWith("PLAY rtsp://h/x "));
        answer("200", "Range: npt=5-", "RTP-Info: url=trackID=1;seq=1;rtptime=0,url=trackID=2;seq=1;rtptime=0");
        // After the PLAY reply, state is 2 and the callback got the Range start of 5 s as 5000 and
        // the two RTP-Info entries.
        assertEquals("2 [5000 2]", c.state + " " + seen);
        // At 14,999 ms nothing has been sent; one more millisecond sends an OPTIONS keep-alive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14999));
        assertEquals("", out.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(out.toString().startsWith("OPTIONS rtsp://h/x "));
        // Once the reply to the method 5 request arrives, the client follows with a PLAY from the
        // pending 2000 ms, written as npt=2.000-.
        c.pendingSeekPosition = 2000;
        c.send(5, c.uri);
        assertTrue(answer("200").matches("PLAY (?s).*npt=2.000-.*") && c.state == 1);
    }

    @Test
    public void answersServerRequest() {
        start("rtsp://h/x", "T");
        c.sessionId = "s";
        out.reset();
        new DispatchRunnable(new ResponseTask(c, null, 0),
                FrozenList.copyOf(List.of("GET_PARAMETER rtsp://h/x RTSP/1.0", "CSeq: 9", "")), 4).run();
        // A request from the server is refused with 405, echoing its CSeq 9 and the session id,
        // and the sender's counter moves to 10.
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nUser-Agent: UA\r\nCSeq: 9\r\nSession: s\r\n\r\n", out.toString());
        assertEquals(10, c.sender.number);
    }

    @Test
    public void writesBytes() {
        new DispatchRunnable(new MessageWriter(out, null), new byte[]{1, 2}, 5).run();
        assertArrayEquals(new byte[]{1, 2}, out.toByteArray());
    }

    @Test
    public void authenticatesOnce() {
        String digest = "WWW-Authenticate: Digest realm=\"r\",nonce=\"n\"";
        start("rtsp://u:p@h/x", "T");
        answer("200");
        // A 401 with a Digest challenge makes the client resend DESCRIBE with CSeq 2. The user
        // info moves out of the URI into a Digest Authorization header.
        assertTrue(answer("401", digest).startsWith(
                "DESCRIBE rtsp://h/x RTSP/1.0\r\nUser-Agent: UA\r\nCSeq: 2\r\nAuthorization: Digest username=\"u\", realm=\"r\","
                + " nonce=\"n\", uri=\"rtsp://h/x\", response=\"d43942a69cea5a6702fa9c0d7a6b6c77\"\r\n"));
        // A second 401 is reported rather than retried.
        answer("401", digest);
        start("rtsp://u:p@h/x", "T");
        answer("200");
        assertTrue(answer("401", "WWW-Authenticate: Basic realm=\"r\"").contains("\r\nAuthorization: Basic dTpw\r\n"));
        start("rtsp://h/x", "T");
        answer("200");
        // Without user info there is nothing to authenticate with, so the 401 is reported at once.
        answer("401", "WWW-Authenticate: Basic realm=\"r\"");
        assertEquals(List.of("PlaybackError DESCRIBE 401", "PlaybackError DESCRIBE 401"), seen);
    }

    @Test
    public void reportsErrors() {
        start("rtsp://h/x", "UDP");
        answer("404");
        c.start();
        answer("200", "Public: OPTIONS");
        c.start();
        answer("200");
        answer("302");
        c.start();
        answer("200");
        // A redirect to a Location with user info resends DESCRIBE to the stripped URI and keeps
        // the credentials; one without user info clears them.
        assertTrue(answer("302", "Location: rtsp://v:w@h/y").startsWith("DESCRIBE rtsp://h/y "));
        assertNotNull(c.credentials);
        c.start();
        answer("200");
        answer("302", "Location: rtsp://g/z");
        assertNull(c.credentials);
        c.start();
        answer("200");
        answer("200", "", "v=0");
        setup();
        answer("461");
        setup();
        answer("200", "Transport: T");
        setup();
        answer("200", "Session: a b", "Transport: T");
        setup();
        answer("200", "Session: a", "Transport: T");
        answer("200", "RTP-Info: seq=1");
        assertEquals("", answer("200"));
        assertEquals(List.of("PlaybackError OPTIONS 404", "DESCRIBE not supported.", "Redirection without new location.",
                "No track described.", "UnsupportedTransportError SETUP 461",
                "PlaybackError media.MalformedDataError: Missing mandatory session or transport header",
                "PlaybackError media.MalformedDataError: Malformed Session header: a b", "0 0"), seen);
    }

    @Test
    public void parsesHeaderValues() throws Exception {
        assertEquals(60000, RtspMessages.parseSession("abc").timeout);
        // npt=10.5- parses to 10,500,000 and npt=now- adds nothing, so the sum checks both.
        assertEquals(10_500_000, RangeHeader.parse("npt=10.5-").start + RangeHeader.parse("npt=now-").start);
        FrozenList t = RtpInfoParser.parse(Uri.parse("rtsp://h/x"), "url=trackID=1;seq=7;rtptime=9, url=rtsp://h/y");
        TrackTiming first = (TrackTiming) t.get(0);
        assertEquals("rtsp://h/x/trackID=1 7 9 2", first.uri + " " + first.seq + " " + first.rtpTime + " " + t.size());
        assertEquals(List.of("a", "b"), SdpParser.parse("v=0\r\nm=video 0 x\r\na=control:a\r\nm=audio 0 x\r\na=control:b"));
        assertEquals("CSeq RTP-Info x", RtspHeaders.normalize("cseq") + " " + RtspHeaders.normalize("rtp-INFO") + " " + RtspHeaders.normalize("x"));
        // Each input must throw MalformedDataError: a session id with a space, a non-npt range,
        // RTP-Info without url or with a non-numeric seq, a non-SDP body, a section with no
        // control, and a Digest challenge without a nonce.
        for (Callable<?> bad : List.<Callable<?>>of(() -> RtspMessages.parseSession("a b"), () -> RangeHeader.parse("smpte=1-"),
                () -> RtpInfoParser.parse(null, "seq=1"), () -> RtpInfoParser.parse(null, "url=a;seq=x"),
                () -> SdpParser.parse("<html>"), () -> SdpParser.parse("v=0\nm=x"), () -> RtspMessages.parseAuthentication("Digest realm=\"r\""))) {
            assertThrows(MalformedDataError.class, bad::call);
        }
    }
}

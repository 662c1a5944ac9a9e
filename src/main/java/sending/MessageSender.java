/*
 * Builds RTSP requests for the RtspClient held in payload and writes them out. newRequest strips
 * user info from the target URI and stamps User-Agent, the next CSeq and the session id. It adds
 * Authorization when the client has both credentials and an authentication scheme, then the
 * caller's headers. send registers the request by CSeq and writes the request line and every
 * header value. newRequest also stores how to rebuild the same request, so retry only works after
 * at least one newRequest.
 */
package sending;

import android.net.Uri;
import frozen.FrozenMap;
import frozen.FrozenMultimap;
import headerutil.HeaderList;
import java.util.ArrayList;
import rtsp.PendingRequest;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspMessages;

/** Builds and sends the client's requests; number is the next CSeq, payload the client. */
public class MessageSender {
    public int number;
    public Object payload;
    public Object text;
    private Runnable again;

    public PendingRequest newRequest(int method, String sessionId, FrozenMap headers, Uri target) {
        RtspClient client = (RtspClient) payload;
        again = () -> send(newRequest(method, sessionId, headers, target));
        // Credentials in the user info go only in Authorization.
        String authority = target.getEncodedAuthority();
        // indexOf('@') is -1 without user info, so substring(0) keeps the whole authority; with
        // u:p@h only h stays.
        Uri uri = target.buildUpon().encodedAuthority(authority.substring(authority.indexOf('@') + 1)).build();
        HeaderList list = new HeaderList(client.userAgent, number++, sessionId);
        if (client.credentials != null && client.authentication != null) {
            list.add("Authorization", client.authentication.header(client.credentials, method, uri));
        }
        headers.forEach((name, value) -> list.add((String) name, (String) value));
        return new PendingRequest(method, new RtspHeaders(list), uri);
    }

    public void send(PendingRequest request) {
        RtspClient client = (RtspClient) payload;
        // Keyed by the CSeq header value, so the response carrying the same CSeq can be matched to
        // this request.
        client.pendingRequests.put(Integer.parseInt(request.headers.value("CSeq")), request);
        ArrayList<String> lines = new ArrayList<>();
        lines.add(RtspMessages.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        FrozenMultimap table = request.headers.table;
        for (Object name : table.backing.keySet()) {
            for (Object value : table.valuesFor(name)) {
                lines.add(name + ": " + value);
            }
        }
        lines.add("");
        lines.add("");
        client.writer.send(lines);
    }

    /** Sends the last request built again, with a new CSeq and the client's current Authorization. */
    public void retry() {
        again.run();
    }
}

/*
 * Continues RTSP setup as responses arrive, holding the client and an argument as plain objects.
 * onDescribe treats the response's argument as a list of control strings and queues their resolved
 * URIs as tracks. onAcknowledged moves the client from state 2 to state 1 and then replays any
 * pending seek.
 */
package app.runner;

import frozen.FrozenList;
import rtsp.RtspClient;
import rtsp.RtspMessages;

/** The client's message listener; as a DESCRIBE response, the headers and the described controls. */
public class ResponseTask {
    public final Object client;
    public final Object argument;

    public ResponseTask(Object client, Object argument, int type) {
        this.client = client;
        this.argument = argument;
    }

    public void onDescribe(ResponseTask response) {
        RtspClient c = (RtspClient) client;
        FrozenList controls = (FrozenList) response.argument;
        // An empty list ends with an error; otherwise continueSetup would find no track and send
        // PLAY at once.
        if (controls.isEmpty()) {
            c.sessionListener.onSessionError("No track described.", null);
            return;
        }
        for (Object control : controls) {
            c.tracks.add(RtspMessages.resolve(c.uri, (String) control));
        }
        c.continueSetup();
    }

    public void onAcknowledged() {
        RtspClient c = (RtspClient) client;
        checks.Conditions.requireState(c.state == 2);
        c.state = 1;
        // Long.MIN_VALUE + 1 is the client's initial value, read here as no seek waiting.
        if (c.pendingSeekPosition != Long.MIN_VALUE + 1) {
            c.play(c.pendingSeekPosition);
        }
    }
}

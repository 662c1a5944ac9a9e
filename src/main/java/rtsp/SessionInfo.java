package rtsp;

/** A Session header: the id and the timeout in ms. */
public class SessionInfo {
    public String id;
    public long timeout;

    SessionInfo(String id, long timeout) {
        this.id = id;
        this.timeout = timeout;
    }
}

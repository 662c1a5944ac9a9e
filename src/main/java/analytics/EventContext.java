package analytics;

/** The context of an event: the track it belongs to. */
public class EventContext {
    public final track.TrackId track;

    public EventContext(track.TrackId track) {
        this.track = track;
    }
}

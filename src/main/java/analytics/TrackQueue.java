package analytics;

/** The queue of tracks; {@code active} is the current one. */
public class TrackQueue {
    public track.TrackId active;
}

package track;

/** Identifies a track. */
public class TrackId {
}

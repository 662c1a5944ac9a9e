package track;

/** Loads a track for a period. */
public interface TrackLoader {
    void prepare(source.Period period);
}

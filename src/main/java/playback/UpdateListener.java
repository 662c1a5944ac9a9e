package playback;

/** Gets media updates. */
public interface UpdateListener {
    void publish(media.MediaUpdate update);
}

package playback;

/** The player core; its update listener gets media updates. */
public class PlayerCore {
    public UpdateListener updateListener;
}

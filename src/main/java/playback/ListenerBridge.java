package playback;

/** Passes playback callbacks on to a player. */
public class ListenerBridge {
    public engine.PlayerRef ref;
}

package engine;

/** The player's state as the bridge's jobs see it. */
public class PlayerImpl {
    public media.MediaConfig config;
    public final analytics.EventCollector collector = new analytics.EventCollector();
    public final holder.Holder eventSource = new holder.Holder();
    public media.MediaUpdate mediaUpdate;
    public final ListenerSet listeners = new ListenerSet();
}

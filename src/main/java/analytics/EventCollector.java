/*
 * Builds event contexts from track ids and sends events through its listener set. currentContext
 * reads the queue's active track at call time.
 */
package analytics;

/** Hands events, with their context and flag, to its listeners. */
public class EventCollector {
    public final TrackQueue queue = new TrackQueue();
    public final engine.ListenerSet listeners = new engine.ListenerSet();

    public EventContext contextFor(track.TrackId track) {
        return new EventContext(track);
    }

    public EventContext currentContext() {
        return contextFor(queue.active);
    }

    /**
     * Sets the context before sending, so every listener sees it; sendEvent then sets the flag.
     */
    public void send(EventContext context, int flag, engine.Event event) {
        event.context = context;
        listeners.sendEvent(flag, event);
    }
}

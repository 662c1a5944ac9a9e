package analytics;

/** An event that carries an action type. */
public class EventAction extends engine.Event {
    public final int type;

    public EventAction(int type) {
        this.type = type;
    }
}

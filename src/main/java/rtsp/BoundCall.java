package rtsp;

/** An event that carries a context and counters. */
public class BoundCall extends engine.Event {
    public final engine.Counters counters;

    public BoundCall(analytics.EventContext context, engine.Counters counters, int type) {
        this.context = context;
        this.counters = counters;
    }
}

package engine;

/** What listener sets hand to listeners; the sender sets the flag and the context. */
public class Event {
    public int flag;
    public analytics.EventContext context;
}

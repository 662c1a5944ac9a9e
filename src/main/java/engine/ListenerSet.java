package engine;

/** Listeners that each get every event sent, with its flag. */
public class ListenerSet extends java.util.ArrayList<common.Receiver> {
    public void sendEvent(int flag, Event event) {
        event.flag = flag;
        for (common.Receiver listener : this) {
            listener.accept(event);
        }
    }
}

/*
 * dispatch passes an event to the held value, which must be a Receiver.
 */
package holder;

/** Holds one value. */
public class Holder {
    public Object value;

    public static void dispatch(Holder source, engine.Event event) {
        ((common.Receiver) source.value).accept(event);
    }
}

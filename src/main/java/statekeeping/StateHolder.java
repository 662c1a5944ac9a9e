package statekeeping;

/** Holds a state and posts it to its receiver. */
public class StateHolder {
    public Object state;
    public common.HandlerWrapper handler;
    public common.Receiver receiver;
}

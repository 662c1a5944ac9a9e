package sync;

/** State guarded by {@code lock}; {@code reset()} clears it. */
public class LockedState {
    public final Object lock = new Object();
    public Object state;

    public void reset() {
        state = null;
    }
}

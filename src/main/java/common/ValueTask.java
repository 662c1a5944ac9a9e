package common;

/** Hands a value to a state holder's receiver. */
public class ValueTask implements Runnable {
    private final statekeeping.StateHolder holder;
    private final Object value;

    public ValueTask(statekeeping.StateHolder holder, Object value, int type) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void run() {
        holder.receiver.accept(value);
    }
}

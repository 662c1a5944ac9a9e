package sync;

/** Keeps the latest snapshot of a value and a position. */
public class StateTracker {
    public final java.util.concurrent.atomic.AtomicReference<Object> latest = new java.util.concurrent.atomic.AtomicReference<>();
    public long position;

    /** A held value at a position. */
    public record Snapshot(Object value, long position) {
    }

    public Snapshot snapshot(holder.Holder holder, long position, int unused) {
        return new Snapshot(holder.value, position);
    }
}

package futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A future whose value is set once; {@code get()} waits for it. */
public class BaseFuture {
    public static final Object NULL_VALUE = new Object();
    public static final Atomic ATOMIC = new Atomic();
    volatile Object value;

    public static void complete(BaseFuture future) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    public void setResult(Object result) {
        set(result == null ? NULL_VALUE : result);
    }

    public void setException(Exception e) {
        set(new Failure(e));
    }

    private void set(Object update) {
        if (ATOMIC.casValue(this, null, update)) {
            complete(this);
        }
    }

    /** Waits for the value: the result, null for NULL_VALUE, or the failure thrown. */
    public synchronized Object get() throws Exception {
        while (value == null) {
            wait();
        }
        if (value instanceof Failure f) {
            throw f.e;
        }
        return value == NULL_VALUE ? null : value;
    }

    private record Failure(Exception e) {
    }

    /** Compare-and-set of a future's value. */
    public static class Atomic {
        static final AtomicReferenceFieldUpdater<BaseFuture, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");

        public boolean casValue(BaseFuture future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }
}

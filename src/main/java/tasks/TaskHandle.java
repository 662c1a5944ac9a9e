package tasks;

/** A task's handle to its future. */
public class TaskHandle {
    public futures.BaseFuture future;

    public void fail(Exception e) {
        future.setException(e);
    }
}

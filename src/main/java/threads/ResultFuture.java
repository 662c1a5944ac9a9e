package threads;

/** The future of a task's result. */
public class ResultFuture extends futures.BaseFuture {
}

package completion;

/** A result or failure set once; the holder reads it with {@code get()}. */
public class Completion extends futures.BaseFuture {
}

/*
 * Posts runnables to the wrapped handler, which must be set before post.
 */
package common;

/** Wraps a Handler. */
public class HandlerWrapper {
    public android.os.Handler handler;

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}

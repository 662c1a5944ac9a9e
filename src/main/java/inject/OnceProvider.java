package inject;

/** A provider whose value is provided once; {@code value} is EMPTY until then. */
public class OnceProvider {
    public static final Object EMPTY = new Object();
    public Object value = EMPTY;
    public deferred.Pending handler;
}

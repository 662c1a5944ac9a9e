package inject;

/** A set whose providers are queued until {@code values} exists. */
public class LazySet {
    public java.util.Set<Object> values;
    public final java.util.List<provide.ValueProvider> pendingProviders = new java.util.ArrayList<>();
}

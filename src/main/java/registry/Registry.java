package registry;

/** The app instances by name. */
public final class Registry {
    public static final java.util.HashMap<String, Object> INSTANCES = new java.util.HashMap<>();
}

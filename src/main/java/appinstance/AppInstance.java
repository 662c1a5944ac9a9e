/*
 * Registers each instance in the shared INSTANCES map under its name when it is built, looks
 * instances up by name, and removes them on delete. Every access locks the map. A second instance
 * with the same name replaces the first.
 */
package appinstance;

import static registry.Registry.INSTANCES;

/** An app instance, kept in the registry under its name until deleted. */
public class AppInstance {
    private final String name;

    public AppInstance(String name) {
        this.name = name;
        synchronized (INSTANCES) {
            INSTANCES.put(name, this);
        }
    }

    public static AppInstance getInstance(String name) {
        synchronized (INSTANCES) {
            Object instance = INSTANCES.get(name);
            if (instance == null) {
                throw new IllegalStateException("No app instance named " + name);
            }
            return (AppInstance) instance;
        }
    }

    public void delete() {
        synchronized (INSTANCES) {
            // remove(name, this) removes the entry only if it still maps to this instance, so
            // deleting a replaced or already deleted instance throws.
            if (!INSTANCES.remove(name, this)) {
                throw new IllegalStateException("Already deleted: " + name);
            }
        }
    }
}

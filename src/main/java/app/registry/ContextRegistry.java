package app.registry;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import packageregistry.PackageRegistryImpl;

/**
 * Represents an application context registry
 */
public abstract class ContextRegistry {

    /**
     * Keyed by registry name. Values are ContextRegistry instances.
     */
    public static final Map instances = new HashMap();
    public static final Object lock = new Object();

    /**
     * Retrieves the registry for the specified application context, or creates
     * a new one if it doesn't exist.
     *
     * @param context An application context.
     */
    public static ContextRegistry getInstance(final Context context) {
        // Uses the application context when one exists, so every caller from the same app gets the
        // same package name and registry.
        final Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        String registryName = ctx.getPackageName();

        return getOrCreate(ctx, registryName);
    }

    public static ContextRegistry getOrCreate(final Context context, final String registryName) {
        // All reads and writes of the plain HashMap go through this one lock. Otherwise two
        // callers could each create a registry for the same name.
        synchronized (lock) {
            ContextRegistry registry = (ContextRegistry) instances.get(registryName);

            if (registry == null) {

                // synchronized ensures that only one instance becomes available per registry's name
                registry = new PackageRegistryImpl(context, registryName);
                instances.put(registryName, registry);
            }

            return registry;
        }
    }

    /**
     * Looks up the value for the specified registry property.
     *
     * @param propertyName The property name to retrieve the value for.
     * @return The value associated with the registry property.
     */
    public abstract String lookupValue(String propertyName);
}

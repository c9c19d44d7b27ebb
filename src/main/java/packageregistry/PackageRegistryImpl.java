package packageregistry;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.registry.ContextRegistry;

/**
 * The registry of one package: its properties are the meta-data of that package's manifest.
 */
public class PackageRegistryImpl extends ContextRegistry {
    public final Context context;
    public final String registryName;

    public PackageRegistryImpl(Context context, String registryName) {
        this.context = context;
        this.registryName = registryName;
    }

    /** The meta-data value as text, or null when the package or the property is absent. */
    @Override
    public String lookupValue(String propertyName) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(registryName, PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(propertyName);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

package app.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContextRegistryTest {

    @Test
    public void looksUpThePackagesMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("channel", "official");
        metaData.putInt("level", 7);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        ContextRegistry registry = ContextRegistry.getInstance(app);
        assertSame(registry, ContextRegistry.getInstance(app.getApplicationContext()));
        assertEquals("official", registry.lookupValue("channel"));
        assertEquals("7", registry.lookupValue("level"));
        assertNull(registry.lookupValue("missing"));
    }

    @Test
    public void anUnknownPackageHasNoValues() {
        ContextRegistry registry = ContextRegistry.getOrCreate(RuntimeEnvironment.getApplication(), "no.such.app");
        assertNull(registry.lookupValue("channel"));
    }
}

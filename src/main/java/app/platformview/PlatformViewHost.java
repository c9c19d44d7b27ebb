package app.platformview;

import android.app.Activity;

import java.util.Map;

/**
 * Only method signatures are declared here; implementers supply every behaviour.
 */
public interface PlatformViewHost {

    Activity getContextActivity();

    String getUniqueId();

    String getUrl();

    Map<String, Object> getUrlParams();

    boolean isActive();

    void dispose();

    boolean isVisible();
}

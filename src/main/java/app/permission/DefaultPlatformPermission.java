/*
 * Permission variant whose applyPermissions ignores the map and skips the base logic entirely.
 */
package app.permission;

import java.util.Map;

public class DefaultPlatformPermission extends BasePlatformPermission {
    @Override
    public void applyPermissions(Map value) {
        // no permissions applied
    }
}

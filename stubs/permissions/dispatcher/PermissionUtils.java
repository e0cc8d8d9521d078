// Stand-in (replacement) for PermissionsDispatcher's runtime helper PermissionUtils
// (permissions.dispatcher, PermissionsDispatcher 2.x), which no registry serves here. Only the
// checks the app calls, done with the support library's permission APIs.
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when every permission is granted.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Every permission is checked as given. PermissionsDispatcher's version skips permissions
        // that don't exist at the device's SDK level and counts them as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the request result grants everything; an empty result (request cancelled) is
     * not a grant.
     */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * True when the system would show a rationale for any of the permissions; false after a
     * denial with "never ask again".
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}

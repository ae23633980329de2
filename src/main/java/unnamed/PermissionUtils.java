/*
 * Checks runtime permissions the app holds.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Runtime permission checks. */
public class PermissionUtils {

    public static boolean hasContactsPermission(Context context) {
        // True only when READ_CONTACTS is granted; a denied or never-asked permission gives false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
}

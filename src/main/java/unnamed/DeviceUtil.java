/*
 * Reports whether the device has a fingerprint reader, answering false for a null context or below
 * Android M, where FingerprintManager does not exist.
 */
package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

/** What the device has. */
public class DeviceUtil {

    public static boolean hasFingerprintHardware(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false;
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        return manager != null && manager.isHardwareDetected();
    }
}

/*
 * Decides connectivity from the active network reported by the system connectivity service, read
 * through the application context. checkConnection wraps isOnline; when offline, it shows an error
 * snackbar at the anchor and returns false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.enums.SnackType;
import com.lannedor.mbank.parsian.R;

/** Whether the device is online; a check that tells the user when it is not. */
public class NetworkUtil {

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) MBankApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkConnection(Context context, View anchor) {
        if (isOnline())
            return true;
        SnackbarHelper.show(context, anchor, 0, SnackType.ERROR, context.getString(R.string.connection_error));
        return false;
    }
}

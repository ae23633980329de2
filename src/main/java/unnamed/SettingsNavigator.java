package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/** Opens the system settings page of this app (to grant a permission denied for good). */
public class SettingsNavigator {

    private static SettingsNavigator instance;

    public static synchronized SettingsNavigator getInstance() {
        if (instance == null)
            instance = new SettingsNavigator();
        return instance;
    }

    public void openAppSettings(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivity(intent);
    }
}

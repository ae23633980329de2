package unnamed;

import android.app.Activity;

/** Opens the services page (1077) of the Flutter module. */
public class ServiceLauncher {

    public static void launch(Activity activity) {
        Navigator.openRoute(activity, "/1077");
    }
}

package unnamed;

import android.app.Activity;

/** Opens the linked pages 1049 and 1088 of the Flutter module. */
public class LinkHelper {

    public static void openPage1049(Activity activity) {
        Navigator.openRoute(activity, "/1049");
    }

    public static void openPage1088(Activity activity) {
        Navigator.openRoute(activity, "/1088");
    }
}

package unnamed;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannedor.mbank.parsian.R;

/** The main screen's bottom navigation and the menu item of each tab page. */
public class MainTabs {

    public static BottomNavigationView bottomNavigation;

    public static int getMenuItemId(int pageId) {
        switch (pageId) {
            case 1010:
                return R.id.bb_menu_home;
            case 1011:
                return R.id.bb_menu_contacts;
            case 1030:
                return R.id.bb_menu_history;
            default:
                return 0;
        }
    }
}

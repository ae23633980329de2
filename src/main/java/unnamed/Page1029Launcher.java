/*
 * Shows a new ProfileFragment in the activity after passing it through ProfilePresenter.attach.
 */
package unnamed;

import com.lannedor.mbank.component.BaseActivity;

/** Opens page 1029, the profile screen. */
public class Page1029Launcher {

    public static void open(BaseActivity activity) {
        activity.showFragment(ProfilePresenter.attach(new ProfileFragment()));
    }
}

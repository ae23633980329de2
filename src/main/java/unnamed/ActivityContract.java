package unnamed;

import android.os.Bundle;

/** What the app's screens can ask of their activity: open a page by its id. */
public interface ActivityContract {

    void openPage(int id);

    void openPageWithArgs(int pageId, Bundle bundle);
}

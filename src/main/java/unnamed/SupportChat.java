/*
 * A lazily made single instance that sends the user to the chat address from ConfigHelper as a
 * plain view intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** The support chat: opens the configured chat page. */
public class SupportChat {

    private static SupportChat instance;

    /**
     * Synchronized, so two threads can't each make an instance on first use.
     */
    public static synchronized SupportChat getInstance() {
        if (instance == null)
            instance = new SupportChat();
        return instance;
    }

    public void open(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigHelper.getChatSupportUrl())));
    }
}

/*
 * Sends plain text through a system chooser started from the wrapped context. The static share
 * reads the invitation link from ConfigHelper and shares it from the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Shares a text through the system's share sheet. */
public class ShareHelper {

    private final Context context;

    private ShareHelper(Context context) {
        this.context = context;
    }

    public static ShareHelper with(Context context) {
        return new ShareHelper(context);
    }

    /** Shares the app's invitation link. */
    public static void share(Activity activity) {
        with(activity).share(ConfigHelper.getInvitationLink());
    }

    public void share(String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the chooser untitled.
        context.startActivity(Intent.createChooser(send, null));
    }
}

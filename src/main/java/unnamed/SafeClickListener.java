/*
 * Forwards a click to the wrapped listener only if 1000 ms of elapsedRealtime have passed since
 * the last forwarded click.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a second click within a second. */
public class SafeClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;
    private long lastClickTime;

    public SafeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click has been forwarded yet; for example, clicks at 5000 and 5600 ms drop
        // the second.
        if (lastClickTime != 0 && now - lastClickTime < 1000)
            return;
        lastClickTime = now;
        listener.onClick(v);
    }
}

/*
 * A BaseDialog that puts one notification's message into notification_detail_text when setData
 * runs. setNotification has to come first. With no notification, or no such view in the layout,
 * the text is left untouched.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.parsian.R;

/** Shows one notification. */
public class NotificationDetailDialog extends BaseDialog {

    private Notification notification;

    public NotificationDetailDialog(Context context, int layoutResId, boolean cancelable) {
        super(context, layoutResId, cancelable);
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    @Override
    public void setData() {
        TextView text = findViewById(R.id.notification_detail_text);
        if (text != null && notification != null)
            text.setText(notification.getMessage());
    }
}

/*
 * Builds the alert dialog entirely in its constructor: the layout, then the texts and icon, then
 * the button and dismiss callbacks.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lannedor.mbank.parsian.R;

/** An alert with an icon, a title, a description and one button. */
public class CustomAlertDialog extends AppCompatDialog {

    public CustomAlertDialog(Context context, int layoutResId, boolean cancelable, AlertDialogCallback callback,
                             String desc, String title, String button, int iconRes) {
        super(context);
        setContentView(layoutResId);
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.alert_title)).setText(title);
        ((TextView) findViewById(R.id.alert_desc)).setText(desc);
        ((ImageView) findViewById(R.id.alert_icon)).setImageResource(iconRes);
        TextView positive = findViewById(R.id.alert_button);
        positive.setText(button);
        // A click only calls the callback and does not close the dialog; closing is up to the
        // callback.
        positive.setOnClickListener(v -> callback.onPositiveClick());
        // This fires on any close, including back or outside taps when the dialog is cancelable.
        setOnDismissListener(d -> callback.onDismiss());
    }
}

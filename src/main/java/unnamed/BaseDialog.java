package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The app's dialog base: shows its layout, then finds its widgets, sets its listeners and fills
 * its data. A dialog shown over a screen that waits for an SMS code receives the code.
 */
public abstract class BaseDialog extends AppCompatDialog {

    public final int layoutResId;

    public BaseDialog(Context context, int layoutResId, boolean cancelable) {
        super(context);
        this.layoutResId = layoutResId;
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        registerWidgets();
        setListeners();
        setData();
    }

    public void registerWidgets() {
    }

    public void setListeners() {
    }

    public void setData() {
    }

    public void onCodeReceived(String code) {
    }
}

/*
 * Shows a confirmation dialog with a confirm button and a cancel button.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.lannedor.mbank.parsian.R;

/** Asks to confirm an action; the confirm button runs it, the cancel button only closes. */
public class ConfirmationDialog extends BaseDialog {

    public interface ConfirmListener {
        void onConfirmed();
    }

    public final ConfirmListener confirmListener;

    public ConfirmationDialog(Context context, int layoutResId, boolean cancelable, ConfirmListener confirmListener) {
        super(context, layoutResId, cancelable);
        this.confirmListener = confirmListener;
    }

    @Override
    public void setListeners() {
        View confirm = findViewById(R.id.confirmation_dialog_confirm);
        View cancel = findViewById(R.id.confirmation_dialog_cancel);
        // If the layout lacks either button id, that button is simply not wired, and no error is
        // raised.
        if (confirm != null)
            confirm.setOnClickListener(v -> {
                // The dialog closes first, so the action runs after the dialog is gone.
                dismiss();
                confirmListener.onConfirmed();
            });
        if (cancel != null)
            cancel.setOnClickListener(v -> dismiss());
    }
}

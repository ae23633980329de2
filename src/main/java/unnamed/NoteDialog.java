/*
 * Dialog that collects a free-text note for a cartable action. The action string given at
 * construction picks the hint and the confirmation message in setData. Both the keyboard Done
 * action and the commit button lead to submit, which closes the dialog and passes the typed text
 * to the listener. setData and setListeners both use the views that registerWidgets looks up, so
 * registerWidgets has to run before either of them.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.CustomButton;
import com.lannedor.mbank.view.CustomEditText;
import com.lannedor.mbank.view.CustomTextView;

public class NoteDialog extends BaseDialog {

    public NoteListener listener;
    public String action;
    public CustomEditText noteEditText;
    public CustomTextView messageTextView;
    public CustomButton commitButton;


    public NoteDialog(Context context, int style, boolean isCancellable, String action, NoteListener listener) {
        super(context, style, isCancellable);
        this.action = action;
        this.listener = listener;
    }

    /**
     * Dismisses first and then reports the note, whose text is still read from the edit text; an
     * empty field is reported as an empty string.
     */
    public final void submit() {
        dismiss();
        listener.onNoteCommitted(noteEditText.getText().toString());
    }

    @Override
    public void registerWidgets() {
        noteEditText = findViewById(R.id.note_edit_text);
        messageTextView = findViewById(R.id.msg_text_view);
        commitButton = findViewById(R.id.commit_button);
    }

    @Override
    public void setData() {
        super.setData();
        // An action outside these four leaves the layout's default hint and message as they are,
        // and a null action throws NullPointerException in the string switch.
        switch (action) {
            case "APPROVE":
                noteEditText.setHint(R.string.cartable_approve_note);
                messageTextView.setText(R.string.cartable_approve_confirmation_msg);
                break;
            case "DENY":
                noteEditText.setHint(R.string.cartable_reject_note);
                messageTextView.setText(R.string.cartable_reject_confirmation_msg);
                break;
            case "EXECUTE":
                noteEditText.setHint(R.string.cartable_execute_note);
                messageTextView.setText(R.string.cartable_execute_confirmation_msg);
                break;
            case "CANCEL":
                noteEditText.setHint(R.string.cartable_cancel_note);
                messageTextView.setText(R.string.cartable_cancel_confirmation_msg);
                break;
        }
    }

    @Override
    public void setListeners() {
        noteEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                // Only the Done action submits; returning false for any other action lets the
                // default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    return true;
                }
                return false;
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }
}

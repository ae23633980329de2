/*
 * Collects the payment's title and amount. The next button checks that the amount is 1 to 18
 * digits, copies both fields into the wizard's shared regularEvent, then calls the listener's
 * first-step callback. findViews must run before setListeners, which uses the button it finds.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.CustomButton;
import com.lannedor.mbank.view.CustomEditText;

/** A step of RegularEventWizardFragment; it reports to the wizard through its listener: the payment's title and amount. */
public class EventWizardFirstStep extends BaseFragment {

    public ReasonSelectionListener wizardListener;
    public CustomEditText titleEditText;
    public CustomEditText amountEditText;
    public CustomButton nextButton;

    public void setWizardListener(ReasonSelectionListener wizardListener) {
        this.wizardListener = wizardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.event_wizard_first_step, container, false);
    }

    @Override
    public void findViews() {
        titleEditText = (CustomEditText) findView(R.id.title_edit_text);
        amountEditText = (CustomEditText) findView(R.id.amount_edit_text);
        nextButton = (CustomButton) findView(R.id.next_button);
    }

    @Override
    public void setListeners() {
        nextButton.setOnClickListener(v -> {
            // Eighteen digits stay below Long.MAX_VALUE, so parseLong cannot overflow; the title
            // is not checked and may be empty.
            if (!matches(amountEditText, "\\d{1,18}", R.string.field_required))
                return;
            RegularEventWizardFragment.regularEvent.setTitle(titleEditText.getText().toString());
            RegularEventWizardFragment.regularEvent.setAmount(Long.parseLong(amountEditText.getText().toString()));
            // The listener is read at tap time, so it may be set after setListeners as long as
            // that happens before the first valid tap.
            wizardListener.onFirstStepCompleted();
        });
    }
}

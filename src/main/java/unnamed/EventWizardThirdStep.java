/*
 * Collects where the payment goes. On next, it maps the checked radio to an AccountType code,
 * stores that code with the target and owner text in the wizard's shared regularEvent, then calls
 * the listener's third-step callback. The sixth step reads this type to decide whether it offers
 * automatic execution.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lannedor.mbank.enums.AccountType;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.CustomButton;
import com.lannedor.mbank.view.CustomEditText;

/** A step of RegularEventWizardFragment; it reports to the wizard through its listener: the target type (deposit, IBAN or none), the target and its owner. */
public class EventWizardThirdStep extends BaseFragment {

    public ReasonSelectionListener wizardListener;
    public RadioGroup targetTypeGroup;
    public CustomEditText targetEditText;
    public CustomEditText targetNameEditText;
    public CustomButton nextButton;

    public void setWizardListener(ReasonSelectionListener wizardListener) {
        this.wizardListener = wizardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.event_wizard_third_step, container, false);
    }

    @Override
    public void findViews() {
        targetTypeGroup = (RadioGroup) findView(R.id.target_type_group);
        targetEditText = (CustomEditText) findView(R.id.target_edit_text);
        targetNameEditText = (CustomEditText) findView(R.id.target_name_edit_text);
        nextButton = (CustomButton) findView(R.id.next_button);
    }

    @Override
    public void setListeners() {
        nextButton.setOnClickListener(v -> {
            // Any id other than the IBAN and none radios, including -1 when nothing is checked,
            // maps to DEPOSIT; for example, no selection stores DEPOSIT's code.
            int checked = targetTypeGroup.getCheckedRadioButtonId();
            RegularEventWizardFragment.regularEvent.setTargetType((checked == R.id.iban_rb ? AccountType.IBAN
                    : checked == R.id.none_rb ? AccountType.UNKNOWN : AccountType.DEPOSIT).getCode());
            // Target and name are stored as typed, with no check, so either may be empty; the
            // summary step shows both.
            RegularEventWizardFragment.regularEvent.setTarget(targetEditText.getText().toString());
            RegularEventWizardFragment.regularEvent.setTargetName(targetNameEditText.getText().toString());
            wizardListener.onThirdStepCompleted();
        });
    }
}

/*
 * Collects how many times the payment runs and whether the bank runs it, writing both into the
 * wizard's shared regularEvent before calling the listener's sixth-step callback. It reads the
 * target type stored by the third step, so that step must run first.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lannedor.mbank.enums.AccountType;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.CustomButton;
import com.lannedor.mbank.view.CustomEditText;

/** A step of RegularEventWizardFragment; it reports to the wizard through its listener: the number of executions and whether the bank runs them. */
public class EventWizardSixthStep extends BaseFragment {

    public ReasonSelectionListener wizardListener;
    public CustomEditText executeTimeEditText;
    public CheckBox autoExecuteCheckBox;
    public CustomButton nextButton;

    public void setWizardListener(ReasonSelectionListener wizardListener) {
        this.wizardListener = wizardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.event_wizard_sixth_step, container, false);
    }

    @Override
    public void findViews() {
        executeTimeEditText = (CustomEditText) findView(R.id.execute_time_edit_text);
        autoExecuteCheckBox = (CheckBox) findView(R.id.auto_execute_check_box);
        nextButton = (CustomButton) findView(R.id.next_button);
    }

    @Override
    public void setListeners() {
        // only a deposit or an IBAN has a transfer the bank can run
        autoExecuteCheckBox.setEnabled(RegularEventWizardFragment.regularEvent.getTargetType() != AccountType.UNKNOWN.getCode());
        nextButton.setOnClickListener(v -> {
            // Nine digits keep the count below the int limit, so parseInt cannot overflow; an
            // empty field stops the tap here.
            if (!matches(executeTimeEditText, "\\d{1,9}", R.string.field_required))
                return;
            RegularEventWizardFragment.regularEvent.setExecuteTime(Integer.parseInt(executeTimeEditText.getText().toString()));
            // Requiring isEnabled means a disabled box always stores false; for example, target
            // type UNKNOWN gives autoExecute false whatever the box shows.
            RegularEventWizardFragment.regularEvent.setAutoExecute(autoExecuteCheckBox.isEnabled() && autoExecuteCheckBox.isChecked());
            wizardListener.onSixthStepCompleted();
        });
    }
}

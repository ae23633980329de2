/*
 * Ends the wizard. It fills one summary text from the fields the earlier steps stored in the
 * shared regularEvent, then on finish passes the typed description to the listener. It looks the
 * source card up by the id the second step stored, so that step must have run first.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.databaseModel.RegularEvent;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.CustomButton;
import com.lannedor.mbank.view.CustomEditText;
import com.lannedor.mbank.view.CustomTextView;

/** A step of RegularEventWizardFragment; it reports to the wizard through its listener: shows the payment, takes an optional description and finishes. */
public class EventWizardSummaryStep extends BaseFragment {

    public ReasonSelectionListener wizardListener;
    public CustomTextView summaryTextView;
    public CustomEditText descriptionEditText;
    public CustomButton finishButton;

    public void setWizardListener(ReasonSelectionListener wizardListener) {
        this.wizardListener = wizardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.event_wizard_summary_step, container, false);
    }

    @Override
    public void findViews() {
        summaryTextView = (CustomTextView) findView(R.id.summary_text_view);
        descriptionEditText = (CustomEditText) findView(R.id.description_edit_text);
        finishButton = (CustomButton) findView(R.id.finish_button);
    }

    @Override
    public void setListeners() {
        RegularEvent e = RegularEventWizardFragment.regularEvent;
        // The card is fetched by stored id, not kept from the second step, so the summary shows
        // the deposit number the store holds now.
        AccountCard source = AccountCardStore.getInstance().getAccount(e.getSourceId());
        // The period name is taken by index from the event_periods array, so the stored period
        // must be a valid index into it; the run-mode text follows isAutoExecute.
        summaryTextView.setText(getString(R.string.event_summary, e.getTitle(), e.getAmount(), source.getDepositNumber(),
                e.getTarget(), e.getTargetName(), e.getExecuteStartDate(), e.getPeriodCount(),
                getResources().getStringArray(R.array.event_periods)[e.getPeriod()], e.getExecuteTime(),
                getString(e.isAutoExecute() ? R.string.event_auto_execute : R.string.event_manual_execute)));
        finishButton.setOnClickListener(v -> {
            // An empty description becomes null and skips onDescriptionEntered; text such as
            // "rent" goes to onDescriptionEntered first, then onWizardFinished receives the same
            // string.
            String description = descriptionEditText.getText().toString();
            if (description.isEmpty())
                description = null;
            else
                wizardListener.onDescriptionEntered(description);
            wizardListener.onWizardFinished(description);
        });
    }
}

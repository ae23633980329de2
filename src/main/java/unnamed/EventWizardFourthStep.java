package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannedor.mbank.parsian.R;

/** A step of RegularEventWizardFragment; it reports to the wizard through its listener: the reason of an IBAN transfer, picked from the reason list. */
public class EventWizardFourthStep extends BaseFragment {

    public ReasonSelectionListener wizardListener;
    public TransferReasonFragment reasonFragment;

    public void setWizardListener(ReasonSelectionListener wizardListener) {
        this.wizardListener = wizardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.event_wizard_fourth_step, container, false);
    }

    @Override
    public void setListeners() {
        // The reason list reads the amount from the shared request and writes the pick back there
        TransferRequestHolder.current.amount = RegularEventWizardFragment.regularEvent.getAmount();
        reasonFragment = new TransferReasonFragment();
        reasonFragment.setListener(new ReasonSelectionListener() {
            public void onFirstStepCompleted() { }
            public void onSecondStepCompleted() { }
            public void onThirdStepCompleted() { }
            public void onFourthStepCompleted() { }
            public void onFifthStepCompleted() { }
            public void onSixthStepCompleted() { }
            public void onDescriptionEntered(String description) { }
            public void onWizardFinished(String description) { }

            @Override
            public void onReasonSelected() {
                RegularEventWizardFragment.regularEvent.setReasonCode(TransferRequestHolder.current.reasonCode);
                RegularEventWizardFragment.regularEvent.setReasonTitle(TransferRequestHolder.current.reasonTitle);
                wizardListener.onFourthStepCompleted();
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.reason_container, reasonFragment).commit();
    }
}

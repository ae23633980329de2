package unnamed;

/** A step of RegularEventWizardFragment; it reports to the wizard through its listener. */
public class EventWizardSixthStep extends BaseFragment {

    public ReasonSelectionListener wizardListener;

    public void setWizardListener(ReasonSelectionListener wizardListener) {
        this.wizardListener = wizardListener;
    }
}

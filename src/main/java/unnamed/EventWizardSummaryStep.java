package unnamed;

/** A step of RegularEventWizardFragment. */
public class EventWizardSummaryStep extends BaseFragment {

    public void setWizardListener(ReasonSelectionListener wizardListener) {
    }
}

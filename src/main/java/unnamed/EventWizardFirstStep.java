package unnamed;

/** A step of RegularEventWizardFragment. */
public class EventWizardFirstStep extends BaseFragment {

    public void setWizardListener(ReasonSelectionListener wizardListener) {
    }
}

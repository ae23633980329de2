package unnamed;

/** A step of RegularEventWizardFragment. */
public class EventWizardFourthStep extends BaseFragment {

    public void setWizardListener(ReasonSelectionListener wizardListener) {
    }
}

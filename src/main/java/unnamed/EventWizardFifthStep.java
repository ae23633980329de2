package unnamed;

/** A step of RegularEventWizardFragment. */
public class EventWizardFifthStep extends BaseFragment {

    public void setWizardListener(ReasonSelectionListener wizardListener) {
    }
}

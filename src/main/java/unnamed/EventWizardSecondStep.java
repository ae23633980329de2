package unnamed;

/** A step of RegularEventWizardFragment. */
public class EventWizardSecondStep extends BaseFragment {

    public void setWizardListener(ReasonSelectionListener wizardListener) {
    }
}

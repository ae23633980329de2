package unnamed;

/** A step of RegularEventWizardFragment. */
public class EventWizardThirdStep extends BaseFragment {

    public void setWizardListener(ReasonSelectionListener wizardListener) {
    }
}

package unnamed;

/** A step of RegularEventWizardFragment. */
public class EventWizardSixthStep extends BaseFragment {

    public void setWizardListener(ReasonSelectionListener wizardListener) {
    }
}

package unnamed;

/**
 * Reports the steps of the recurring-payment wizard to their host, and a picked transfer reason
 * to the screen that opened the reason list (it reads the reason from TransferRequestHolder).
 */
public interface ReasonSelectionListener {

    void onFirstStepCompleted();

    void onSecondStepCompleted();

    void onThirdStepCompleted();

    void onFourthStepCompleted();

    void onFifthStepCompleted();

    void onSixthStepCompleted();

    void onDescriptionEntered(String description);

    // description may be null
    void onWizardFinished(String description);

    default void onReasonSelected() {
    }
}

package unnamed;

/** Hears the alert dialog's buttons and its dismissal. */
public interface AlertDialogCallback {

    void onPositiveClick();

    void onNegativeClick();

    void onDismiss();
}

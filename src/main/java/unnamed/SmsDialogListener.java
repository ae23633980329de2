package unnamed;

/** Hears the cancel button of the dialog shown while an SMS answer is awaited. */
public interface SmsDialogListener extends TimerListener {
}

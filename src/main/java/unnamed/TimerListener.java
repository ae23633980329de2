package unnamed;

/** Hears the cancel button of the timer dialog. */
public interface TimerListener {
    void onCanceled();
}

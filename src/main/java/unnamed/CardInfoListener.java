package unnamed;

/** Hears why an authentication could not be made: the card's data or the registration is incomplete. */
public interface CardInfoListener {

    void onCardInformationNotComplete(int requestCode, long value);

    void onRegisterNotComplete(int requestCode, long value);
}

package unnamed;

/**
 * Hears the authentication a request may go with, or why it could not be made: the card's data or
 * the registration is incomplete.
 */
public interface CardInfoListener extends AuthenticationListener {

    void onCardInformationNotComplete(int requestCode, long value);

    void onRegisterNotComplete(int requestCode, long value);
}

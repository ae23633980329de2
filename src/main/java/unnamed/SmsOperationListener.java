package unnamed;

/** Hears what became of a request sent by SMS. */
public interface SmsOperationListener {

    void onSmsSendFailed(int requestCode, int userRequestedStatus);

    void onSmsResponseTimeout(int requestCode);

    void onSmsSent(int requestCode, int status);

    void onSmsNotDelivered(int requestCode);

    void onSmsOperationNotSupported(int requestCode, String description);

    void onSmsPermissionDenied(int requestCode);
}

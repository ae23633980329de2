package unnamed;

/** A request that can also go to the bank as an SMS: its text. */
public interface SmsRequest {
    String toSmsText();
}

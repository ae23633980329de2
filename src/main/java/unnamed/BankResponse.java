package unnamed;

/** Base of the bank server's replies; it declares no JSON field, so no subclass key clashes. */
public class BankResponse {
}

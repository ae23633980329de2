package unnamed;

/** The transfer the user is filling in; screens of the transfer flow read and write it. */
public class TransferRequestHolder {

    public static TransferRequestHolder current = new TransferRequestHolder();

    public long amount;
    public String reasonCode;
    public String reasonTitle;
}

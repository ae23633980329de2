package unnamed;

/** A bill to pay, known by its bill id. */
public class BillInfo {
    private final String billId;

    public BillInfo(String billId) {
        this.billId = billId;
    }

    public String getBillId() {
        return billId;
    }
}

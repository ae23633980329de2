package unnamed;

/** The result screen of a transfer; it is handed the transaction it reports. */
public class TransferResultFragment extends BaseFragment {

    public Transaction transaction;
}

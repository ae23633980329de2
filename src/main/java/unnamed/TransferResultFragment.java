/*
 * Shows one sentence made from the handed transaction's amount and destination, and the reason
 * title that TransactionReasonFragment put in extraData.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.CustomTextView;

/** The result screen of a transfer; it is handed the transaction it reports. */
public class TransferResultFragment extends BaseFragment {

    /**
     * Must be set before findViews runs, which reads it with no null check.
     */
    public Transaction transaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer_result, container, false);
    }

    @Override
    public void findViews() {
        ((CustomTextView) findView(R.id.result_text_view)).setText(getString(R.string.transfer_result,
                transaction.amount, transaction.destination, transaction.extraData.get("reason_title")));
    }
}

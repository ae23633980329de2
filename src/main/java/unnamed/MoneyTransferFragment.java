package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lannedor.mbank.parsian.R;

/**
 * Money transfer (page 1078 for a loan payment, argument "Money_Transfer_Type"); shows the
 * destination owner's name an SMS answer brings.
 */
public class MoneyTransferFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_owner, container, false);
    }

    public void setOwnerName(String ownerName, String source) {
        TextView ownerView = (TextView) findView(R.id.owner_name);
        if (ownerView != null)
            ownerView.setText(ownerName);
    }
}

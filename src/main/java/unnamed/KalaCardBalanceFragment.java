/*
 * Shows one Kala card's last stored balance on the shared card balance page, with the deposit
 * statement toggle hidden. setKalaCard supplies the card before the view is created, and
 * refreshBalance reloads it from the database by id.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannedor.mbank.databaseModel.KalaCard;
import com.lannedor.mbank.parsian.R;
import com.orm.SugarRecord;

/** One Kala card's page on the balance screen: its last balance. */
public class KalaCardBalanceFragment extends BaseFragment {

    private KalaCard kalaCard;

    public void setKalaCard(KalaCard kalaCard) {
        this.kalaCard = kalaCard;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.card_balance_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shared layout carries a deposit statement toggle that the Kala card page does not
        // use.
        findView(R.id.deposit_statement_toggle).setVisibility(View.GONE);
        refreshBalance();
    }

    /** Shows the card's last balance as stored in the database. */
    public void refreshBalance() {
        // The card is reloaded by id, so a balance saved to the database after setKalaCard still
        // shows up here. A card with no id keeps the object that was passed in.
        if (kalaCard != null && kalaCard.getId() != null)
            kalaCard = SugarRecord.findById(KalaCard.class, kalaCard.getId());
        TextView balance = (TextView) findView(R.id.card_balance);
        // The null checks let this run when the view, the card or a stored balance is missing. In
        // any of those cases the text is simply left as it is.
        if (balance != null && kalaCard != null && kalaCard.getLastBalance() != null)
            balance.setText(String.valueOf(kalaCard.getLastBalance()));
    }
}

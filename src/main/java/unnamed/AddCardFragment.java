package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.parsian.R;

/** Adds a card (opened from the balance screen's empty state): its PAN, deposit number and deposit-only flag. */
public class AddCardFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_card, container, false);
    }

    // Saves the card after the others and opens the balance screen again, which reads the cards anew.
    @Override
    public void setListeners() {
        findView(R.id.add_card_save).setOnClickListener(v -> {
            AccountCard card = new AccountCard();
            card.setPan(((TextView) findView(R.id.add_card_pan)).getText().toString());
            card.setDepositNumber(((TextView) findView(R.id.add_card_deposit_number)).getText().toString());
            card.setOnlyDepositAvailable(((CheckBox) findView(R.id.add_card_deposit_only)).isChecked());
            card.setAccountOrder(LocalDataRepository.getInstance().nextAccountOrder());
            LocalDataRepository.getInstance().saveAccountCard(card);
            AccountCardStore.getInstance().clear();
            getBaseActivity().openPage(1002);
        });
    }
}

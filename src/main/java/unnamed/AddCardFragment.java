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

    // Saves the card after the others (an empty number gets an error instead; a deposit-only card needs
    // no card number, and one left empty or blank is kept as none, so its page shows the deposit
    // number); a new balance screen, which reads the cards anew, takes the place of this form and the
    // balance screen that opened it.
    @Override
    public void setListeners() {
        findView(R.id.add_card_save).setOnClickListener(v -> {
            TextView pan = (TextView) findView(R.id.add_card_pan), deposit = (TextView) findView(R.id.add_card_deposit_number);
            boolean depositOnly = ((CheckBox) findView(R.id.add_card_deposit_only)).isChecked();
            if (!(depositOnly || matches(pan, "(?s).*\\S.*", R.string.field_required)) || !matches(deposit, "(?s).*\\S.*", R.string.field_required))
                return;
            AccountCard card = new AccountCard();
            card.setPan(pan.getText().toString().trim().isEmpty() ? null : pan.getText().toString());
            card.setDepositNumber(deposit.getText().toString());
            card.setOnlyDepositAvailable(depositOnly);
            card.setAccountOrder(LocalDataRepository.getInstance().nextAccountOrder());
            LocalDataRepository.getInstance().saveAccountCard(card);
            AccountCardStore.getInstance().clear();
            getBaseActivity().replaceFragment(new BalanceFragment(), true);
        });
    }
}

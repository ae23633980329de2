/*
 * Shows one account card on its own page of the balance screen. newInstance hands over the card
 * and the deposit-only flag, and the view is built from them once it is created. A switch change
 * is passed to the statement listener with the page's position and the new checked value.
 * refreshBalance can be called again later to show a newer stored balance.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.parsian.R;

/**
 * One account card's page on the balance screen: its number and last balance, and the switch
 * between the card's and the deposit's statement (reported with the page's "position").
 */
public class CardBalanceFragment extends BaseFragment {

    private AccountCard accountCard;
    private boolean justDepositAvailable;
    private StatementToggleListener statementListener;

    /**
     * Fields are set directly instead of through arguments, so the card and flag exist only on
     * this instance.
     */
    public static CardBalanceFragment newInstance(AccountCard accountCard, boolean justDepositAvailable) {
        CardBalanceFragment fragment = new CardBalanceFragment();
        fragment.accountCard = accountCard;
        fragment.justDepositAvailable = justDepositAvailable;
        return fragment;
    }

    public AccountCard getAccountCard() {
        return accountCard;
    }

    public void setStatementListener(StatementToggleListener statementListener) {
        this.statementListener = statementListener;
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.card_balance_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) findView(R.id.card_number)).setText(accountCard.getPan() != null ? accountCard.getPan() : accountCard.getDepositNumber());
        CompoundButton toggle = (CompoundButton) findView(R.id.deposit_statement_toggle);
        // When only the deposit is available, the switch is fixed on and disabled, so the user
        // can't leave the deposit statement.
        toggle.setChecked(justDepositAvailable);
        toggle.setEnabled(!justDepositAvailable);
        // The listener is attached after setChecked, so the initial value above is not reported;
        // only later user changes are.
        toggle.setOnCheckedChangeListener((b, checked) -> {
            if (statementListener != null)
                statementListener.onStatementToggled(getArguments() != null ? getArguments().getInt("position") : 0, checked);
        });
        refreshBalance();
    }

    /** Shows the card's last stored balance. */
    public void refreshBalance() {
        TextView balance = (TextView) findView(R.id.card_balance);
        // findView may return null when the view is absent, and then nothing changes; a card with
        // no stored balance also leaves the text as it is.
        if (balance != null && accountCard.getLastBalance() != null)
            balance.setText(String.valueOf(accountCard.getLastBalance()));
    }
}

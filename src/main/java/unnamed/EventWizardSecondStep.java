/*
 * Lists the deposit number of every stored AccountCard and, on a tap, stores the tapped card's id
 * as the source in the wizard's shared regularEvent before calling the listener's second-step
 * callback. It reuses the transfer reason layout and needs only its list view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.parsian.R;

import java.util.ArrayList;
import java.util.List;

/** A step of RegularEventWizardFragment; it reports to the wizard through its listener: the source deposit, tapped among the stored cards. */
public class EventWizardSecondStep extends BaseFragment {

    public ReasonSelectionListener wizardListener;
    public ListView list;

    public void setWizardListener(ReasonSelectionListener wizardListener) {
        this.wizardListener = wizardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer_reason, container, false);
    }

    @Override
    public void findViews() {
        list = (ListView) findView(R.id.list);
    }

    @Override
    public void setListeners() {
        // The cards are read once, and the adapter's rows are built from them in the same order,
        // so list position n always maps to cards.get(n) in the click handler, even if the store
        // changes later.
        List<AccountCard> cards = AccountCardStore.getInstance().getAll();
        List<String> depositNumbers = new ArrayList<>();
        for (AccountCard card : cards)
            depositNumbers.add(card.getDepositNumber());
        list.setAdapter(new ArrayAdapter<>(getCallContext(), android.R.layout.simple_list_item_1, depositNumbers));
        list.setOnItemClickListener((parent, view, position, id) -> {
            RegularEventWizardFragment.regularEvent.setSourceId(cards.get(position).getId());
            wizardListener.onSecondStepCompleted();
        });
    }
}

/*
 * Shows a single text view that follows CashbackViewModel's state: a loading message, a failure
 * message, or, for any other status, one entry per CashbackCard stored in the database with its
 * pan and cashback balance. setListeners subscribes to the state and then asks the view model to
 * load.
 */
package com.lannedor.mbank.view.cashback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.lannedor.mbank.databaseModel.CashbackCard;
import com.lannedor.mbank.parsian.R;
import com.orm.SugarRecord;

import unnamed.BaseFragment;
import unnamed.CashbackViewModel;

/** The cashback screen: loading, the cashback of each card CashbackViewModel loaded, or the failure. */
public class CashbackFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cashback, container, false);
    }

    @Override
    public void setListeners() {
        TextView text = (TextView) findView(R.id.cashback_text);
        CashbackViewModel viewModel = new ViewModelProvider(this).get(CashbackViewModel.class);
        // Observing with the view's lifecycle owner stops updates once the fragment's view is
        // destroyed.
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (state.getStatus() == CashbackStatus.Loading) {
                text.setText(R.string.cashback_loading);
            } else if (state.getStatus() == CashbackStatus.Failure) {
                text.setText(R.string.cashback_failure);
            } else {
                StringBuilder cards = new StringBuilder();
                // With no stored cards, the text becomes empty.
                for (CashbackCard card : SugarRecord.listAll(CashbackCard.class))
                    cards.append(getString(R.string.cashback_card, card.getPan(), card.getCashbackBalance()));
                text.setText(cards);
            }
        });
        viewModel.loadCashbackCards();
    }
}

/*
 * Shows the stored transactions as a list and turns what the user does into four event streams,
 * which it hands out through the intent methods: typed search text, chips to add, chips to remove,
 * and a replacement chip list. The presenter is attached once the view exists and detached when
 * the view is torn down. Each state comes back through render, which refills the adapter and
 * rebuilds the chip row. Tapping a transaction row opens its details by record id.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.transaction.history.chips.SearchSelection;
import com.lannedor.mbank.view.CustomTextView;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The transaction history (page 1030 when the history is enabled): the stored transactions as a
 * timeline, narrowed by the search text and the chips, through TransactionHistoryPresenter.
 */
public class HistoryFragment extends BaseFragment implements TransactionHistoryView, HistoryItemListener {

    /**
     * The presenter is created with the fragment and lives as long as it does. Only its view
     * attachment follows the view's lifecycle, because the fragment can outlive its view.
     */
    private final TransactionHistoryPresenter presenter = new TransactionHistoryPresenter(new FeedLoader());
    /**
     * A PublishSubject passes events only to its current subscribers, so anything emitted while
     * nothing is subscribed is dropped and never replayed.
     */
    private final PublishSubject<String> searches = PublishSubject.create();
    private final PublishSubject<SearchSelection> removedChips = PublishSubject.create();
    private final PublishSubject<SearchSelection> selectedChips = PublishSubject.create();
    private final PublishSubject<ArrayList<SearchSelection>> filters = PublishSubject.create();
    private EditText searchView;
    private LinearLayout chipsView;
    private HistoryAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached here and detached in onDestroyView, so its attachment covers
        // exactly the span in which the views below exist.
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first, while the views it renders into still exist.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void findViews() {
        // setListeners uses searchView, so findViews must run before it.
        searchView = (EditText) findView(R.id.history_search);
        chipsView = (LinearLayout) findView(R.id.history_chips);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.history_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with an empty list and is filled by the first render.
        adapter = new HistoryAdapter(context, new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit emits the whole current text, not a delta. For example, typing "ab" emits
            // "a" and then "ab".
            @Override
            public void afterTextChanged(Editable s) {
                searches.onNext(s.toString());
            }
        });
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            String text = searchView.getText().toString().trim();
            // Only the keyboard's search key makes a chip. Returning false hands every other
            // action back to the default handling. Blank text makes no chip, and the text is
            // trimmed, so "  rent " becomes the chip "rent".
            if (actionId != EditorInfo.IME_ACTION_SEARCH || text.isEmpty())
                return false;
            selectedChips.onNext(new SearchSelection(text));
            // Clearing the field fires afterTextChanged again, so an empty string is also sent on
            // searches right after the chip.
            searchView.setText("");
            return true;
        });
        // Sends an empty list as the new filter set, which asks for every chip to be cleared.
        findView(R.id.history_clear_chips).setOnClickListener(v -> filters.onNext(new ArrayList<>()));
    }

    @Override
    public Observable<String> searchIntent() {
        return searches;
    }

    @Override
    public Observable<SearchSelection> removeChipIntent() {
        return removedChips;
    }

    @Override
    public Observable<SearchSelection> chipSelectionIntent() {
        return selectedChips;
    }

    @Override
    public Observable<ArrayList<SearchSelection>> filterIntent() {
        return filters;
    }

    @Override
    public void render(AllTransactionHistoryViewState state) {
        // The adapter's items are swapped and the whole list is redrawn. There is no per-item
        // diff.
        adapter.setItems(state.getItems());
        adapter.notifyDataSetChanged();
        // The chip row is rebuilt from scratch on every render, so chips that were removed
        // disappear. A null chip list leaves the row empty.
        chipsView.removeAllViews();
        if (state.getChips() == null)
            return;
        for (SearchSelection chip : state.getChips()) {
            CustomTextView chipView = new CustomTextView(context);
            chipView.setText(chip.getTitle());
            // setPadding takes raw pixels, so the chip padding does not scale with screen density.
            chipView.setPadding(16, 8, 16, 8);
            // Each listener captures the chip from this render. Tapping it emits that chip on
            // removedChips, and the chip stays shown until a later render drops it.
            chipView.setOnClickListener(v -> removedChips.onNext(chip));
            chipsView.addView(chipView);
        }
    }

    @Override
    public void onItemClick(Transaction transaction) {
        TransactionDetailLauncher.open(context, transaction.getRecord().getId(), 0);
    }
}

/*
 * Binds a list of Transaction rows to a RecyclerView as a history timeline. Each row's HistoryType
 * code serves as its view type, which onCreateViewHolder turns back into a layout, and binding is
 * passed on to HistoryViewHolder along with the row position. Stable ids come from the record id
 * for simple rows, a negated row id for gap rows and the plain row id otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.mbank.enums.HistoryType;
import com.lannedor.mbank.parsian.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<Transaction> items;
    public HistoryItemListener listener;

    public HistoryAdapter(Context context, List<Transaction> items, HistoryItemListener listener) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.listener = listener;
        // With stable ids, RecyclerView ties views to getItemId across data changes, so each row
        // needs a distinct id.
        setHasStableIds(true);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View currentView;

        // viewType is the code returned by getItemViewType; any type without its own case falls to
        // default, including SIMPLE_ROW_END_OF_MONTH.
        switch (HistoryType.getHistoryType(viewType)) {
            case FIRST_DAY_OF_MONTH:
                currentView = inflater.inflate(R.layout.history_item_0i1, parent, false);
                break;
            case FIRST_DAY_OF_MONTH_HOLIDAY:
                currentView = inflater.inflate(R.layout.history_item_0i1_holiday, parent, false);
                break;
            case DAY_ROW:
                currentView = inflater.inflate(R.layout.history_item_1i1, parent, false);
                break;
            case DAY_ROW_HOLIDAY:
                currentView = inflater.inflate(R.layout.history_item_1i1_holiday, parent, false);
                break;
            case SIMPLE_ROW:
                currentView = inflater.inflate(R.layout.history_item_1i1_detail, parent, false);
                break;
            case SIMPLE_ROW_LAST_3_TRANSACTION:
                currentView = inflater.inflate(R.layout.history_item_last_3_transaction_1i1_detail, parent, false);
                break;
            // Same layout as the previous case, but bottom_line is hidden; INVISIBLE still
            // reserves its space, so the row height does not change.
            case SIMPLE_ROW_LAST_3_TRANSACTION_END_OF_MONTH:
                currentView = inflater.inflate(R.layout.history_item_last_3_transaction_1i1_detail, parent, false);
                currentView.findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);
                break;
            case MISSING_DATA_ROW:
                currentView = inflater.inflate(R.layout.history_item_gap, parent, false);
                break;
            case MONTH_ROW:
                currentView = inflater.inflate(R.layout.history_item_1i1_month, parent, false);
                break;
            case FIRST_MONTH_ROW:
                currentView = inflater.inflate(R.layout.history_item_0i1_month, parent, false);
                break;
            // The detail layout with bottom_line hidden, used for every type not listed above.
            default:
                currentView = inflater.inflate(R.layout.history_item_1i1_detail, parent, false);
                currentView.findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);
                break;
        }

        return new HistoryViewHolder(this, currentView, listener);
    }

    /**
     * When a list already exists it is cleared and refilled in place, so the adapter keeps holding
     * the list object it was first given and the caller's list changes with it.
     */
    public void setItems(List<Transaction> newItems) {
        if (items != null) {
            items.clear();
            this.items.addAll(newItems);
        } else {
            this.items = newItems;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        Transaction item = items.get(position);
        // Simple rows use the underlying record's id, for example a record with id 42 gives item
        // id 42.
        if (item.getType() == HistoryType.SIMPLE_ROW || item.getType() == HistoryType.SIMPLE_ROW_END_OF_MONTH) {
            return item.getRecord().getId();
        } else if (item.getType() == HistoryType.MISSING_DATA_ROW)
            // Gap rows use negated ids so they don't collide with other rows
            return -item.getRowId();
        // All other row types use their row id unchanged.
        return item.getRowId();
    }

    @Override
    public int getItemViewType(int position) {
        // The type code doubles as the view type, which is how onCreateViewHolder learns which
        // layout to inflate.
        return items.get(position).getType().getCode();
    }
}

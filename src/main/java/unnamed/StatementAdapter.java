/*
 * Feeds a RecyclerView from a list of StatementListItem, where each item's type picks both the
 * layout and the binding. Type 3 is a spacer sized from the item, type 2 a loading row, and
 * anything else a statement row. Binding the loading row calls the subclass's onLoadMore, so
 * bringing it on screen asks for more rows. setItems only swaps the list reference, so the caller
 * has to call the notify methods itself.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.mbank.databaseModel.Statement;
import com.lannedor.mbank.parsian.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The statement list: statement rows (date, amount, description, balance), the spacer row (id
 * emptyView, as high as the header) and the loading row, whose binding asks for the next rows.
 */
public abstract class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.Holder> {

    private final Context context;
    /**
     * The caller's list is kept by reference, not copied, so later changes to it show on the next
     * bind.
     */
    private ArrayList<StatementListItem> items = new ArrayList<>();
    /**
     * When true, statement rows hide their source view.
     */
    private boolean sourceHidden;

    public StatementAdapter(Context context) {
        this.context = context;
    }

    public abstract void onLoadMore();

    public void setItems(ArrayList<StatementListItem> items) {
        this.items = items;
    }

    public void setSourceHidden(boolean sourceHidden) {
        this.sourceHidden = sourceHidden;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type doubles as the view type, so holders are reused only between rows of the
        // same layout.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 3 gives the spacer, 2 the loading row, and any other value, such as 0 or 1, a
        // statement row.
        int layout = viewType == 3 ? R.layout.statement_empty_item : viewType == 2 ? R.layout.statement_loading_item : R.layout.statement_item;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StatementListItem item = items.get(position);
        if (item.getType() == 3) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // The item's height is applied on every bind, so a reused spacer takes the new height.
            params.height = item.getHeight();
            holder.itemView.setLayoutParams(params);
        } else if (item.getType() == 2) {
            // This runs on each bind of the loading row, including rebinds, so the same page can
            // be asked for again before new items arrive.
            onLoadMore();
        } else {
            Statement statement = item.getStatement();
            CalendarDate date = new CalendarDate();
            // The transaction date is read as epoch milliseconds and formatted by CalendarDate.
            date.setTimeInMillis(statement.getTransactionDate());
            holder.date.setText(date.getFormattedDate());
            holder.amount.setText(String.valueOf(statement.getAmount()));
            holder.description.setText(statement.getDescription());
            // A null balance shows as empty text instead of "null".
            holder.balance.setText(Objects.toString(statement.getBalance(), ""));
            // Visibility is set on every bind, because a reused holder keeps its last state.
            holder.source.setVisibility(sourceHidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the statement row's views once per holder. Only statement rows touch them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView source;
        final TextView amount, description, balance;

        Holder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.statement_item_date);
            source = itemView.findViewById(R.id.statement_item_source);
            amount = itemView.findViewById(R.id.statement_item_amount);
            description = itemView.findViewById(R.id.statement_item_description);
            balance = itemView.findViewById(R.id.statement_item_balance);
        }
    }
}

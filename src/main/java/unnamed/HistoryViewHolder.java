/*
 * Binds one Transaction to a row by its type. Month rows show a shortened date, day rows the full
 * formatted date, and gap rows set nothing. Every other type shows the record's title and amount
 * and reports taps to the HistoryItemListener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.mbank.databaseModel.TransactionHistory;
import com.lannedor.mbank.parsian.R;

import java.util.Locale;

/**
 * One history row: a month or day header shows its Shamsi date, a transaction row its title and
 * amount and tells the listener when tapped; a gap row shows nothing of its own.
 */
public class HistoryViewHolder extends RecyclerView.ViewHolder {

    private final HistoryItemListener listener;
    private final TextView title;
    private final TextView amount;

    public HistoryViewHolder(HistoryAdapter adapter, @NonNull View itemView, HistoryItemListener listener) {
        super(itemView);
        this.listener = listener;
        title = itemView.findViewById(R.id.history_title);
        amount = itemView.findViewById(R.id.history_amount);
    }

    public void bind(Transaction transaction, int position) {
        TransactionHistory record = transaction.getRecord();
        CalendarDate date = new CalendarDate();
        date.setTimeInMillis(record.getDate());
        // The record's date is converted to a CalendarDate before the switch, so every row type,
        // even a gap row, reads record.getDate().
        switch (transaction.getType()) {
            case FIRST_MONTH_ROW:
            case MONTH_ROW:
                // Month rows keep only the first seven characters of the formatted date. If it
                // reads yyyy/MM/dd, this leaves yyyy/MM. A shorter string would throw.
                title.setText(date.getFormattedDate().substring(0, 7));
                break;
            case FIRST_DAY_OF_MONTH:
            case FIRST_DAY_OF_MONTH_HOLIDAY:
            case DAY_ROW:
            case DAY_ROW_HOLIDAY:
                title.setText(date.getFormattedDate());
                break;
            case MISSING_DATA_ROW:
                break;
            default:
                title.setText(record.getTitle());
                // Locale.US groups digits with commas whatever the device locale, so 1234567 is
                // shown as "1,234,567".
                amount.setText(String.format(Locale.US, "%,d", record.getAmount()));
                // Only transaction rows get a click listener. Header and gap rows do not report
                // taps.
                itemView.setOnClickListener(v -> listener.onItemClick(transaction));
        }
    }
}

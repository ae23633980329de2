/*
 * Binds stored notifications to rows inflated from notification_item, with the text in bold when
 * getStatus is true. A tap is reported by the row's current adapter position, not by the
 * notification itself. The listener therefore has to look the position up in the same list it
 * passed to setItems.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.parsian.R;

import java.util.ArrayList;
import java.util.List;

/** The rows of the notification list: each shows its message; unread rows are bold. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    private final Context context;
    private final NotificationClickListener listener;
    /**
     * Starts empty, so getItemCount returns zero before setItems is called.
     */
    private List<Notification> items = new ArrayList<>();

    public NotificationAdapter(Context context, NotificationClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<Notification> items) {
        // Keeps the caller's list by reference and does not notify the view. The caller has to
        // call a notify method afterwards, or the rows stay stale.
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Notification notification = items.get(position);
        holder.text.setText(notification.getMessage());
        holder.text.setTypeface(null, notification.getStatus() ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        // The position is read at tap time, so it follows moves. It can be NO_POSITION (-1) while
        // the adapter is being updated.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on every rebind.
            text = itemView.findViewById(R.id.notification_item_text);
        }
    }
}

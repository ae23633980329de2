package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lannedor.mbank.component.BaseActivity;
import com.lannedor.mbank.databaseModel.Event;

/** Shows a calendar event over the current screen: its title, amount and due date. */
public class EventNavigator {

    private static final EventNavigator instance = new EventNavigator();

    public static EventNavigator get() {
        return instance;
    }

    // onDismiss may be null; notificationMode: opened from the event's notification
    public void show(BaseActivity activity, Event event, DialogInterface.OnDismissListener onDismiss, boolean notificationMode) {
        CalendarDate date = new CalendarDate();
        date.setTimeInMillis(event.getExecuteDate());
        new AlertDialog.Builder(activity).setTitle(event.getTitle())
                .setMessage(event.getAmount() + "\n" + date.getFormattedDate())
                .setOnDismissListener(onDismiss).setPositiveButton(android.R.string.ok, null).show();
    }
}

package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.component.MainActivity;
import com.lannedor.mbank.databaseModel.Event;
import com.lannedor.mbank.parsian.R;

/** App-wide chores of the background work: the daily reset and the reminders of calendar events. */
public class AppManager {

    private static final String EVENT_CHANNEL = "events";
    private static AppManager instance;

    public static synchronized AppManager get() {
        if (instance == null)
            instance = new AppManager();
        return instance;
    }

    /** A new day starts: no daily recommendation has been shown yet. */
    public void resetDailyFlags() {
        ConfigHelper.setLastShownRecommend(0);
    }

    /** Posts a notification for the stored calendar event (its title); a tap opens its review on the main screen. Missing events post nothing. */
    public void showEvent(long eventId) {
        Event event = LocalDataRepository.getInstance().findEventById(eventId);
        if (event == null)
            return;
        Context context = MBankApplication.appContext;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(EVENT_CHANNEL, context.getString(R.string.event_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        Intent launch = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", eventId).putExtra("notification_mode", true);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, EVENT_CHANNEL)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.event_reminder_title))
                .setContentText(event.getTitle())
                .setAutoCancel(true);
        builder.setContentIntent(PendingIntent.getActivity(context, (int) eventId, launch, PendingIntent.FLAG_IMMUTABLE));
        manager.notify((int) eventId, builder.build());
    }
}

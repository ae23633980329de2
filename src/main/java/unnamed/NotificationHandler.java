package unnamed;

import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.databaseModel.TransactionHistory;
import com.lannedor.mbank.network.BaseModel.BaseRequest;
import com.orm.SugarRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Acts on an SMS reply notification. The reply's fields (separated by BaseRequest.smsSeparator)
 * are read into values under the handler's required keys, in order.
 */
public abstract class NotificationHandler {

    protected Map<String, String> values = new HashMap<>();
    protected Long historyId;

    public NotificationHandler(Notification notification) {
        List<String> keys = getRequiredKeys();
        String message = notification.getMessage();
        String[] fields = message == null ? new String[0] : message.split(Pattern.quote(BaseRequest.smsSeparator), -1);
        for (int i = 0; i < keys.size() && i < fields.length; i++)
            values.put(keys.get(i), fields[i]);
    }

    public abstract void handleNotification(Notification notification);

    public abstract List<String> getRequiredKeys();

    /**
     * The SMS receiver's dispatch for a new notification: a successful reply that a stored
     * transaction waits for updates that transaction. Returns its history id, or null.
     */
    public static Long dispatch(long notificationId) {
        Notification notification = SugarRecord.findById(Notification.class, notificationId);
        if (notification == null || !notification.isSuccess()
                || SugarRecord.count(TransactionHistory.class, "NOTIFICATION_ID=?", new String[]{String.valueOf(notificationId)}) == 0)
            return null;
        NotificationHandler handler = new TransactionHistoryUpdater(notification);
        handler.handleNotification(notification);
        return handler.historyId;
    }
}

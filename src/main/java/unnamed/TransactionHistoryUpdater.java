/*
 * Marks the transaction history row linked to an incoming notification as done and stores the
 * notification's trackerId as its reference number. The saved row's id is then kept in the
 * inherited historyId. It also supplies the key names the notification is expected to carry.
 */
package unnamed;

import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.databaseModel.TransactionHistory;
import com.lannedor.mbank.enums.TransactionStatus;
import com.lannedor.mbank.network.BaseModel.BaseRequest;
import com.orm.SugarRecord;

import java.util.Arrays;
import java.util.List;

public class TransactionHistoryUpdater extends NotificationHandler {

    public TransactionHistoryUpdater(Notification notification) {
        super(notification);
    }

    @Override
    public void handleNotification(Notification notification) {
        // Matches on the notification's id; get(0) takes the first match and throws when no row
        // has this id.
        TransactionHistory transactionHistory = SugarRecord.find(TransactionHistory.class, "NOTIFICATION_ID=?", String.valueOf(notification.getId())).get(0);
        transactionHistory.setReferenceNumber(values.get("trackerId"));
        transactionHistory.setStatus(TransactionStatus.DONE);
        transactionHistory.save();
        this.historyId = transactionHistory.getId();
    }

    @Override
    public List<String> getRequiredKeys() {
        // Joins the three names with BaseRequest.smsSeparator, then splits the resulting string on
        // commas.
        return Arrays.asList(("requestId" + BaseRequest.smsSeparator + "errorCode" + BaseRequest.smsSeparator + "trackerId").split(","));
    }
}

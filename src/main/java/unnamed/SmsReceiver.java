package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.enums.SmsOperation;
import com.lannedor.mbank.parsian.R;
import com.orm.SugarRecord;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stores an SMS from the bank's number as an SMS notification and tells the shown screen
 * ("action.sms"): the notification's id and the text's first run of 4 to 8 digits as the code.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String from = null;
        StringBuilder text = new StringBuilder();
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            from = sms.getOriginatingAddress();
            text.append(sms.getMessageBody());
        }
        if (!context.getString(R.string.bank_sms_number).equals(from))
            return;
        long id = SugarRecord.save(new Notification(SmsOperation.SMS, text.toString()));
        Matcher code = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)").matcher(text);
        context.sendBroadcast(new Intent("action.sms").setPackage(context.getPackageName())
                .putExtra("new_sms_notification", true).putExtra("NOTIFICATION_ID", id)
                .putExtra("verification_Code", code.find() ? code.group() : null));
    }
}

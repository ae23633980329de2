/*
 * Sends a request's SMS text through the default SmsManager to the bank number from resources,
 * reporting one outcome to the listener. Without SEND_SMS it reports permission denied. When
 * sendTextMessage returns it reports sent, and when that call throws a RuntimeException it logs
 * and reports failed.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import androidx.core.content.ContextCompat;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.parsian.R;

/** Sends a request's SMS text to the bank's SMS number and tells the listener how it went. */
public class SmsSender {

    private static SmsSender instance;

    public static synchronized SmsSender getInstance() {
        if (instance == null)
            instance = new SmsSender();
        return instance;
    }

    public void send(SmsRequest request, int requestCode, SmsOperationListener listener) {
        if (ContextCompat.checkSelfPermission(MBankApplication.appContext, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            listener.onSmsPermissionDenied(requestCode);
            return;
        }
        try {
            // No sent or delivery intents are passed, so onSmsSent only means the text was handed
            // to SmsManager. The status passed is 0 for both sent and failed.
            SmsManager.getDefault().sendTextMessage(MBankApplication.appContext.getString(R.string.bank_sms_number), null, request.toSmsText(), null, null);
            listener.onSmsSent(requestCode, 0);
        } catch (RuntimeException e) {
            Logger.logThrowable(e);
            listener.onSmsSendFailed(requestCode, 0);
        }
    }
}

package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lannedor.mbank.parsian.R;

/** A screen that waits for an SMS answer: a code fills its field, a stored answer refreshes it. */
public class SmsFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_code, container, false);
    }

    public void setVerificationCode(String code) {
        EditText codeView = (EditText) findView(R.id.verification_code);
        if (codeView != null && code != null)
            codeView.setText(code);
    }

    public void onNotificationReceived(long notificationId) {
        onDataChanged();
    }
}

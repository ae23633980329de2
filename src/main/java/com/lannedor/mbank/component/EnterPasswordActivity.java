/*
 * Wires the confirm button of the enter_password layout to a comparison of the typed text with
 * PasswordUtil's stored password, which is read again on each tap. A match replaces the result and
 * closes the screen. A mismatch leaves the screen open and puts the wrong-password text in the
 * error view.
 */
package com.lannedor.mbank.component;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.util.PasswordUtil;
import com.lannedor.mbank.view.CustomButton;
import com.lannedor.mbank.view.CustomEditText;
import com.lannedor.mbank.view.CustomTextView;

/**
 * The app lock: asks the app password and answers RESULT_OK when it matches the stored one;
 * leaving with back answers RESULT_CANCELED.
 */
public class EnterPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_password);
        // Set before any input, so every exit before a match leaves RESULT_CANCELED in place, not
        // only back; setResult(RESULT_OK) at a match overrides it.
        setResult(RESULT_CANCELED);
        CustomEditText passwordView = findViewById(R.id.enter_password_input);
        CustomTextView errorView = findViewById(R.id.enter_password_error);
        CustomButton confirmButton = findViewById(R.id.enter_password_confirm);
        confirmButton.setOnClickListener(v -> {
            // TextUtils.equals compares by content and counts two nulls as equal.
            if (TextUtils.equals(passwordView.getText().toString(), PasswordUtil.getInstance().readPassword())) {
                setResult(RESULT_OK);
                finish();
            } else {
                errorView.setText(R.string.enter_password_wrong);
            }
        });
    }
}

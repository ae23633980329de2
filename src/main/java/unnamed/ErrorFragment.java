/*
 * Shows a fallback screen whose view is built in code, with no layout file: one TextView holding
 * the retry message.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lannedor.mbank.parsian.R;

/** A screen that only says the page could not be shown. */
public class ErrorFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view takes the inflater's context, so it follows that context's theme.
        TextView text = new TextView(inflater.getContext());
        text.setText(R.string.exit_and_please_retry);
        return text;
    }
}

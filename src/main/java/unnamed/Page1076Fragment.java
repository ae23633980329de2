/*
 * Shows one page of the page router with the layout that every numbered page shares.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lannedor.mbank.parsian.R;

/** Page 1076 of the page router. */
public class Page1076Fragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False because the fragment manager attaches the returned view to container itself.
        return inflater.inflate(R.layout.fragment_page, container, false);
    }
}

/*
 * Hosts a FlutterFragment inside the flutter_container of fragment_flutter. It also publishes that
 * fragment in the static FlutterHolder.flutterFragment, so other code can reach it while this
 * page's view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannedor.mbank.parsian.R;

import io.flutter.embedding.android.FlutterFragment;

/** Page 1010 of the page router: hosts the Flutter module's home page, held in FlutterHolder while shown. */
public class Page1010Fragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flutter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new Flutter fragment is made each time the view is created, replacing whatever the
        // container held.
        FlutterHolder.flutterFragment = new FlutterFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.flutter_container, FlutterHolder.flutterFragment).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared once the view is gone, so FlutterHolder does not keep the fragment of a page
        // without a view.
        FlutterHolder.flutterFragment = null;
    }
}

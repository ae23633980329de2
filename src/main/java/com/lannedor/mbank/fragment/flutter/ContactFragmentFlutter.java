/*
 * Embeds a FlutterFragment in this fragment's own container and exposes it through a static field
 * for as long as the view exists.
 */
package com.lannedor.mbank.fragment.flutter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannedor.mbank.parsian.R;

import io.flutter.embedding.android.FlutterFragment;
import unnamed.BaseFragment;

/** The contacts tab (1011): hosts the Flutter module's contacts page in its container. */
public class ContactFragmentFlutter extends BaseFragment {

    /**
     * Static reference set when the view is created and cleared to null when it is destroyed, so
     * readers must check for null.
     */
    public static FlutterFragment flutterFragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flutter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flutterFragment = new FlutterFragment();
        // The child fragment manager ties the Flutter page to this fragment's lifetime. replace
        // drops any fragment already in the container, and commit runs later, not at once.
        getChildFragmentManager().beginTransaction().replace(R.id.flutter_container, flutterFragment).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        flutterFragment = null;
    }
}

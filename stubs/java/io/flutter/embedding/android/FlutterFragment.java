// Stand-in for Flutter's io.flutter.embedding.android.FlutterFragment (the Flutter embedding is not
// served): a plain fragment that owns one engine from its attachment on; it renders nothing.
package io.flutter.embedding.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragment extends Fragment {

    private FlutterEngine flutterEngine;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (flutterEngine == null)
            flutterEngine = new FlutterEngine(context);
    }

    @Nullable
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}

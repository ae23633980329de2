package unnamed;

import io.flutter.embedding.android.FlutterFragment;

/** Holds the Flutter fragment of the home tab (page 1010) while it is shown. */
public class FlutterHolder {

    public static FlutterFragment flutterFragment;
}

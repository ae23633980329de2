package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;

/** Starts the Flutter module at a route (page 1066 when none is given), with optional data and extras. */
public class Dispatcher {

    public static void start(Activity activity, String route, String data, Bundle extras) {
        Intent intent = FlutterActivity.withNewEngine().initialRoute(route != null ? route : "/1066").build(activity);
        if (data != null)
            intent.setData(Uri.parse(data));
        if (extras != null)
            intent.putExtras(extras);
        activity.startActivity(intent);
    }
}

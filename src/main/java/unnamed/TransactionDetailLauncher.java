/*
 * Puts the id and status into a route's query and starts a Flutter activity on a new engine at
 * that route.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.flutter.embedding.android.FlutterActivity;

/** Opens a stored transaction's details (the Flutter module's page) by its history id and status. */
public class TransactionDetailLauncher {

    public static void open(Context context, Long id, int status) {
        // For example, id 42 and status 1 give "/transaction_detail?id=42&status=1". A null id
        // still builds, because String.valueOf writes "null".
        String route = new Uri.Builder().path("/transaction_detail")
                .appendQueryParameter("id", String.valueOf(id))
                .appendQueryParameter("status", String.valueOf(status)).build().toString();
        Intent intent = FlutterActivity.withNewEngine().initialRoute(route).build(context);
        // A context that is not an activity has no task to join, so the intent must start a new
        // one.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

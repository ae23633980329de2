// Stand-in for Flutter's io.flutter.embedding.android.FlutterActivity (the Flutter embedding is not
// served): a plain activity that hosts the Flutter route named in its intent; it renders nothing.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class FlutterActivity extends Activity {

    public static final String EXTRA_INITIAL_ROUTE = "route";

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder();
    }

    public static class NewEngineIntentBuilder {
        private String initialRoute = "/";

        public NewEngineIntentBuilder initialRoute(@NonNull String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public Intent build(@NonNull Context context) {
            return new Intent(context, FlutterActivity.class).putExtra(EXTRA_INITIAL_ROUTE, initialRoute);
        }
    }
}

// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine (the Flutter embedding is not
// served): a plain engine with no Dart code behind it; its activity surface has no plugins attached.
package io.flutter.embedding.engine;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;

public class FlutterEngine {

    private final ActivityControlSurface activityControlSurface = new ActivityControlSurface() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            return false;
        }

        @Override
        public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            return false;
        }
    };

    public FlutterEngine(@NonNull Context context) {
    }

    @NonNull
    public ActivityControlSurface getActivityControlSurface() {
        return activityControlSurface;
    }
}

// Stand-in for Flutter's io.flutter.embedding.engine.plugins.activity.ActivityControlSurface (the
// Flutter embedding is not served): the engine side that hears the host activity's results.
package io.flutter.embedding.engine.plugins.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ActivityControlSurface {

    boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}

// Stand-in for the Edmodo Android-Image-Cropper library's CropImage (not served by Maven Central):
// builds the crop screen's intent, starts it for a fragment, and reads the cropped image's Uri back.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String EXTRA_TITLE = "title", EXTRA_SHAPE = "shape", EXTRA_FIX_ASPECT = "fix_aspect";

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * Null data gives a result whose Uri is null; the library returns null for the result itself.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data == null ? null : data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        private final Intent intent = new Intent();

        public ActivityBuilder setActivityTitle(CharSequence title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            intent.putExtra(EXTRA_SHAPE, shape.name());
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fix) {
            intent.putExtra(EXTRA_FIX_ASPECT, fix);
            return this;
        }

        /**
         * Ignores the argument; in the library it controls rotation in the crop screen.
         */
        public ActivityBuilder setAllowRotation(boolean allow) {
            return this;
        }

        /**
         * Ignores the argument; in the library it controls flipping in the crop screen.
         */
        public ActivityBuilder setAllowFlipping(boolean allow) {
            return this;
        }

        public void start(Context context, Fragment fragment) {
            intent.setClass(context, CropImageActivity.class);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}

// Stand-in for the Edmodo Android-Image-Cropper library's crop screen (not served by Maven Central):
// lets the user pick an image, crops it to its rectangle (the centred square when the aspect ratio
// is fixed, else the whole image; an oval shape clears the corners outside the oval), saves it as
// PNG in the cache directory and returns its Uri under CROP_IMAGE_EXTRA_RESULT.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence title = getIntent().getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null)
            setTitle(title);
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri cropped = resultCode == RESULT_OK && data != null && data.getData() != null ? crop(data.getData()) : null;
        if (cropped == null)
            setResult(RESULT_CANCELED);
        else
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped));
        finish();
    }

    private Uri crop(Uri source) {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null)
                return null;
            Rect rect = new Rect(0, 0, image.getWidth(), image.getHeight());
            if (getIntent().getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false)) {
                int side = Math.min(rect.width(), rect.height());
                rect.set((rect.width() - side) / 2, (rect.height() - side) / 2, (rect.width() + side) / 2, (rect.height() + side) / 2);
            }
            Bitmap out = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            boolean oval = CropImageView.CropShape.OVAL.name().equals(getIntent().getStringExtra(CropImage.EXTRA_SHAPE));
            if (oval) {
                canvas.drawOval(new RectF(0, 0, rect.width(), rect.height()), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(image, rect, new Rect(0, 0, rect.width(), rect.height()), paint);
            // Each crop overwrites the same PNG file, while the library writes JPEG by default to
            // a new temporary file.
            File file = new File(getCacheDir(), "cropped.png");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }
}

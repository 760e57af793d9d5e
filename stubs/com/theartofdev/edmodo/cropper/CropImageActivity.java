package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Android-Image-Cropper library's crop screen. With no source image it asks the
 * user for one; it then cuts the centre to the requested aspect ratio, scales it down inside the
 * requested size, writes it to the cache folder and returns its file uri. There is no interactive
 * crop frame.
 */
public class CropImageActivity extends Activity {

    static final int PICK_IMAGE_REQUEST_CODE = 200;

    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Uri source = null;
        if (bundle != null) {
            source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        }
        if (options == null) {
            options = new CropImageOptions();
        }
        if (savedInstanceState != null) {
            return;
        }
        if (source != null) {
            crop(source);
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null) {
                throw new IllegalStateException("Not an image: " + source);
            }
            Bitmap cropped = cropToRatio(image);
            Bitmap scaled = scaleInside(cropped);
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis()
                    + (options.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
            try (OutputStream out = new FileOutputStream(file)) {
                scaled.compress(options.outputCompressFormat, 90, out);
            }
            finishWith(RESULT_OK, new CropImage.ActivityResult(Uri.fromFile(file), null));
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
        }
    }

    private Bitmap cropToRatio(Bitmap image) {
        if (!options.fixAspectRatio) {
            return image;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int targetWidth = width;
        int targetHeight = width * options.aspectRatioY / options.aspectRatioX;
        if (targetHeight > height) {
            targetHeight = height;
            targetWidth = height * options.aspectRatioX / options.aspectRatioY;
        }
        return Bitmap.createBitmap(image, (width - targetWidth) / 2, (height - targetHeight) / 2,
                Math.max(1, targetWidth), Math.max(1, targetHeight));
    }

    private Bitmap scaleInside(Bitmap image) {
        int maxWidth = options.outputRequestWidth;
        int maxHeight = options.outputRequestHeight;
        if (maxWidth <= 0 || maxHeight <= 0
                || (image.getWidth() <= maxWidth && image.getHeight() <= maxHeight)) {
            return image;
        }
        float scale = Math.min((float) maxWidth / image.getWidth(), (float) maxHeight / image.getHeight());
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
    }

    private void finishWith(int resultCode, Parcelable result) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        setResult(resultCode, data);
        finish();
    }
}

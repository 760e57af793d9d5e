package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Stand-in for the Android-Image-Cropper library's view types that the profile screen names: the
 * crop shape, how the output is sized, and the crop result.
 */
public final class CropImageView {

    private CropImageView() {
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public enum RequestSizeOptions {
        /**
         * The output is scaled down, keeping its ratio, to fit inside the requested size.
         */
        RESIZE_INSIDE
    }

    /**
     * The cropped image's file uri in c, or the failure in d.
     */
    public static class CropResult {
        public final Uri c;
        public final Exception d;

        public CropResult(Uri uri, Exception error) {
            this.c = uri;
            this.d = error;
        }
    }
}

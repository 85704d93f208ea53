package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the crop library's entry point under the name the app uses. It starts
 * CropActivity, this folder's small working crop screen, for result with request code 69.
 */
public class b_2 {

    static final int REQUEST_CROP = 69;
    static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_COLOR = "com.yalantis.ucrop.Color";

    private final Intent intent = new Intent();

    private b_2(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
    }

    public static b_2 a(Uri source, Uri destination) {
        return new b_2(source, destination);
    }

    public b_2 a(a_2 options) {
        intent.putExtra(EXTRA_COLOR, options.color);
        return this;
    }

    public b_2 a(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_X, x);
        intent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public void a(Activity activity) {
        intent.setClass(activity, CropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The cropped picture's Uri from a crop result, or null.
     */
    public static Uri a(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    /**
     * The error of a failed crop, or null.
     */
    public static Throwable b(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * The crop options: a(int) is the crop screen's colour.
     */
    public static class a_2 {

        int color;

        public void a(int color) {
            this.color = color;
        }
    }
}

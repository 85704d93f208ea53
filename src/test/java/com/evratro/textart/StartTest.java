/*
 * Checks the first screen of a newly started TextActivity: the main option panel shows while the
 * text options are hidden, the background picture is square at the screen's width and uses back1,
 * and the add-text dialog is already open.
 */
package com.evratro.textart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsWithMainOptionsASquarePictureAndTheAddDialog() {
        TextActivity activity = Host.start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_option_RL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_option_RL).getVisibility());
        ImageView picture = activity.findViewById(R.id.img_backgroung);
        // The picture and mainRL are both expected to be exactly as tall as the screen is wide, so
        // a 1080-pixel-wide display gives a 1080 by 1080 picture.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, picture.getWidth());
        assertEquals(screenWidth, picture.getHeight());
        assertEquals(screenWidth, activity.findViewById(R.id.mainRL).getHeight());
        assertEquals(R.drawable.back1, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // getLatestDialog is the most recently created dialog; checking isShowing as well proves
        // it was shown, not only built.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

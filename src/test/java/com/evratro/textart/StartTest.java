package com.evratro.textart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsWithMainOptionsSquarePictureAndTheAddDialog() {
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_option_RL).getVisibility());
        View picture = activity.findViewById(R.id.img_backgroung);
        System.out.println("w=" + picture.getWidth() + " h=" + picture.getHeight() + " mode=" + System.getProperty("robolectric.graphicsMode"));
        assertEquals(picture.getWidth(), picture.getHeight());
        assertEquals(R.drawable.back1, shadowOf(((android.widget.ImageView) picture).getDrawable()).getCreatedFromResId());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

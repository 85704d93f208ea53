/*
 * Robolectric tests, with native graphics, for saving in TextActivity, for SaveActivity and for
 * back navigation. A save is expected to write one JPEG named Text-, eight digits, an underscore
 * and four digits under "Text Art" in external storage. It then starts SaveActivity with that
 * file's path in the "path" extra, or with no path when the folder cannot be made. SaveActivity
 * then shows the picture, or toasts and finishes. The last test checks that the back control and
 * back key close the text tools before the activity leaves.
 */
package com.evratro.textart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    /**
     * The folder a save is expected to write into, under the external storage root.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Text Art");

    /**
     * Compares red, green and blue within 11 each and ignores alpha. 0xff6b2020 against 0xff702626
     * differs by 5, 6 and 6, so it passes.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }

    @Test
    public void saveWritesThePictureWithoutTheBorderAndSaveActivityShowsIt() {
        TextActivity activity = Host.start("Hi");
        activity.findViewById(R.id.btn_frame).performClick();
        AdapterView<?> frames = activity.findViewById(R.id.gallary_frame);
        // Picks frame 1, then a down and up on the text selects it, which is expected to give it a
        // background.
        frames.performItemClick(null, 1, 1);
        View text = activity.textViews[0];
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // The selected text now has a background, which the saved file must not contain.
        assertNotNull(text.getBackground());

        activity.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();

        File[] files = folder.listFiles();
        // Exactly one file is expected, so any file already in the folder would fail this.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Text-\\d{8}_\\d{4}\\.jpg"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), started.getComponent().getClassName());
        // The path extra names the very file that was written.
        assertEquals(files[0], new File(started.getStringExtra("path")));

        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // The saved picture is expected to be 320 by 320 pixels.
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
        // Expected background colour, checked at a spot in the upper middle away from the text.
        int backColour = 0xff6b2020;
        assertTrue(near(backColour, saved.getPixel(160, 100)));
        // A pixel two columns in from the left edge, at mid-height, is expected to be exactly
        // white.
        assertEquals(Color.WHITE, saved.getPixel(2, 160));
        int textMiddle = (text.getTop() + text.getBottom()) / 2;
        // At the text's left edge, mid-height, the file shows only background, so the selection
        // background was left out of the save.
        assertTrue(near(backColour, saved.getPixel(text.getLeft(), textMiddle)));

        // Starts SaveActivity with the captured intent; its content's first child is the ImageView
        // made in onCreate.
        SaveActivity shown = Robolectric.buildActivity(SaveActivity.class, started).setup().get();
        ViewGroup content = shown.findViewById(android.R.id.content);
        Bitmap picture = ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(320, picture.getWidth());
        assertEquals(320, picture.getHeight());
    }

    @Test
    public void saveWhenTheFolderCannotBeMadeSaysNotSavedAndFinishes() throws Exception {
        TextActivity activity = Host.start("Hi");
        File storage = Environment.getExternalStorageDirectory();
        // Replaces the storage directory with a plain file of the same name, so the "Text Art"
        // folder cannot be made under it.
        assertTrue(storage.delete() && storage.createNewFile());
        activity.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The failed save still starts SaveActivity, but with no path extra.
        assertNull(started.getStringExtra("path"));

        SaveActivity shown = Robolectric.buildActivity(SaveActivity.class, started).setup().get();
        assertEquals("Picture not saved", ShadowToast.getTextOfLatestToast());
        // With a null path, onCreate toasts and calls finish, so the activity is finishing.
        assertTrue(shown.isFinishing());
    }

    @Test
    public void backClosesTheTextToolsFirstThenLeaves() {
        TextActivity activity = Host.start("Hi");
        View tools = activity.findViewById(R.id.text_option_RL);
        View mainOptions = activity.findViewById(R.id.main_option_RL);
        activity.findViewById(R.id.btn_Txt).performClick();
        assertEquals(View.VISIBLE, tools.getVisibility());

        // The back control first closes the text tools and shows the main options, without
        // finishing.
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, tools.getVisibility());
        assertEquals(View.VISIBLE, mainOptions.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_Txt).performClick();
        // The system back key closes the open tools the same way.
        activity.onBackPressed();
        assertEquals(View.GONE, tools.getVisibility());
        assertFalse(activity.isFinishing());

        // With no tool panel open, the back control finishes the activity.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}

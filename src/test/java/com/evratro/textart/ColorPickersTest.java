/*
 * Robolectric tests, with native graphics so views render real pixels, for the colour pickers in
 * TextActivity. Each test opens a tool panel, touches that panel's picker at a fraction of its
 * size, then draws the affected view into a bitmap and checks that the colour now appears. On the
 * top edge, the asserts expect 0, 1/3, 1/2, 2/3 and 5/6 of the width to give red, green, cyan,
 * blue and magenta.
 */
package com.evratro.textart;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickersTest {

    /**
     * Clicks the views in order, then runs queued main-thread work once after the last click.
     */
    private void click(TextActivity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Touches the picker at the given fractions of its width and height. */
    private void touch(TextActivity activity, int pickerId, float fx, float fy) {
        View picker = activity.findViewById(pickerId);
        // A zero size would mean the picker was never laid out, and every touch would land at 0,0.
        assertTrue(picker.getWidth() > 0 && picker.getHeight() > 0);
        // Only an ACTION_DOWN is sent, so the picker is expected to act on the down alone.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                fx * picker.getWidth(), fy * picker.getHeight(), 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Renders the view at its laid-out size, so the view must already be measured and laid out.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts exact ARGB matches only, so anti-aliased edge pixels near the colour are missed; the
     * tests check for more than zero rather than an exact count.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void textColourPickerColoursTheSelectedTextWithTheColourUnderTheFinger() {
        // Answers the opening dialog with "HM", so the first text view has glyphs to colour.
        TextActivity activity = Host.start("HM");
        click(activity, R.id.btn_Txt, R.id.btn_color_Txt);
        View text = activity.textViews[0];
        // Baseline with no pure green, so the later count shows the picker made the change.
        assertEquals(0, count(draw(text), Color.GREEN));

        touch(activity, R.id.color_picker_view, 1 / 3f, 0);
        assertTrue(count(draw(text), Color.GREEN) > 0);

        touch(activity, R.id.color_picker_view, 2 / 3f, 0);
        Bitmap blue = draw(text);
        assertTrue(count(blue, Color.BLUE) > 0);
        // The second touch replaces the colour rather than adding to it: no green remains.
        assertEquals(0, count(blue, Color.GREEN));
    }

    @Test
    public void backgroundPickerShowsThatColourInsteadOfTheImage() {
        TextActivity activity = Host.start("HM");
        click(activity, R.id.btn_background, R.id.btn_background_gallaryColor);
        touch(activity, R.id.color_picker_viewback, 1 / 2f, 0);
        View picture = activity.findViewById(R.id.img_backgroung);
        Bitmap shown = draw(picture);
        // Both the centre and a pixel near the corner must be cyan, so the colour covers the whole
        // view.
        assertEquals(Color.CYAN, shown.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertEquals(Color.CYAN, shown.getPixel(1, 1));
    }

    @Test
    public void framePickerTintsTheSelectedFrame() {
        TextActivity activity = Host.start("HM");
        click(activity, R.id.btn_frame);
        AdapterView<?> frames = (AdapterView<?>) activity.findViewById(R.id.gallary_frame);
        // Selects the frame at position 1, id 1; a null view is passed since no cell is needed.
        frames.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        View frame = activity.findViewById(R.id.img_frame);
        // No magenta before the touch, so the later pixel check shows the tint came from the
        // picker.
        assertEquals(0, count(draw(frame), Color.MAGENTA));

        touch(activity, R.id.color_picker_viewframe, 5 / 6f, 0);
        // The corner pixel (1,1) is expected to be exactly magenta once the frame is tinted.
        assertEquals(Color.MAGENTA, draw(frame).getPixel(1, 1));
    }

    @Test
    public void strokePickerOutlinesTheSelectedTextInTheColourUnderTheFinger() {
        TextActivity activity = Host.start("HM");
        click(activity, R.id.btn_Txt, R.id.btn_Strock_Txt);
        ((SeekBar) activity.findViewById(R.id.seekbar_strock)).setProgress(600);
        View text = activity.textViews[0];
        assertEquals(0, count(draw(text), Color.RED));

        // A touch at (0,0), the left end of the top edge, is expected to give pure red for the
        // outline.
        touch(activity, R.id.color_picker_view_strock, 0, 0);
        assertTrue(count(draw(text), Color.RED) > 0);
    }
}

/*
 * Exercises the text layer of TextActivity: adding texts through the dialog up to ten, selecting
 * and editing them, dragging, pinching, rotating and double-tap deleting them with built touch
 * events, and the stroke, shadow and emboss panels. It also tests Vector2's signed angle and
 * ScaleRotateGesture's scale factor directly. The ev helper builds multi-pointer MotionEvents
 * timed from one shared start, and box draws a view into a bitmap to find where pixels of a colour
 * class lie, so effects are checked by what actually gets drawn.
 */
package com.evratro.textart;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evratro.textart.widget.ScaleRotateGesture;
import com.evratro.textart.widget.StrokeTextView;
import com.evratro.textart.widget.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextsTest {

    /**
     * A pointer-down for pointer index 1: the index goes in the bits above
     * ACTION_POINTER_INDEX_SHIFT, so this is the second finger landing.
     */
    private static final int SECOND_DOWN = ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT);
    /**
     * Down time for every built event; ev adds its time argument to this value.
     */
    private final long t0 = SystemClock.uptimeMillis();

    @Test
    public void addDialogAddsTypedTextPlaceholderOnFirstCancelAndRefusesAnEleventh() {
        // Starting with null leaves the placeholder Enter Text as the first child, and nine adds
        // then bring mainRL to ten children.
        TextActivity a = Host.start(null);
        ViewGroup main = a.findViewById(R.id.mainRL);
        assertEquals("Enter Text", text(main.getChildAt(0)));
        for (int i = 1; i < 10; i++) {
            add(a, "Text " + i);
        }
        assertEquals("Text 9", text(main.getChildAt(9)));
        // An eleventh add should only show a toast, with no dialog showing and the child count
        // still ten.
        a.findViewById(R.id.btn_Add_Txt).performClick();
        assertEquals("maximum 10 text add(no more add)", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, main.getChildCount());
    }

    @Test
    public void touchSelectsTextAndChangeTextEditsIt() {
        TextActivity a = Host.start("One");
        add(a, "Two");
        ViewGroup main = a.findViewById(R.id.mainRL);
        View first = main.getChildAt(0), second = main.getChildAt(1);
        // With no text selected, Change Text only shows a toast asking for a selection.
        a.findViewById(R.id.btn_Change_Txt).performClick();
        assertEquals("Select Txet", ShadowToast.getTextOfLatestToast());
        // A down and up on the first text selects it, which gives it the txt_boader background
        // while the second text stays unmarked; the text passed to Host.answer then replaces its
        // text.
        first.dispatchTouchEvent(ev(0, ACTION_DOWN, 5, 5));
        first.dispatchTouchEvent(ev(10, ACTION_UP, 5, 5));
        assertEquals(R.drawable.txt_boader, shadowOf(first.getBackground()).getCreatedFromResId());
        assertNotEquals(R.drawable.txt_boader, shadowOf(second.getBackground()).getCreatedFromResId());
        a.findViewById(R.id.btn_Change_Txt).performClick();
        Host.answer("Changed");
        assertEquals("Changed", text(first));
    }

    @Test
    public void oneFingerDragsText() {
        View t = lastText(Host.start("Drag"));
        // The finger moves from (10, 10) to (30, 25), so the view should shift by (20, 15).
        t.dispatchTouchEvent(ev(0, ACTION_DOWN, 10, 10));
        t.dispatchTouchEvent(ev(20, ACTION_MOVE, 30, 25));
        assertEquals(20f, t.getTranslationX(), 0.01f);
        assertEquals(15f, t.getTranslationY(), 0.01f);
    }

    @Test
    public void twoFingersSpreadingAndTurningClockwiseScaleUpAndRotateText() {
        View t = lastText(Host.start("Pinch"));
        // Fingers start at (10, 20) and (30, 20), 20 apart across, then move to (20, 0) and (20,
        // 40), 40 apart down. The span doubles for a scale of 2, and the line between them turns
        // from (20, 0) to (0, 40), which is 90 degrees clockwise on screen where y grows downward.
        t.dispatchTouchEvent(ev(0, ACTION_DOWN, 10, 20));
        t.dispatchTouchEvent(ev(10, SECOND_DOWN, 10, 20, 30, 20));
        t.dispatchTouchEvent(ev(20, ACTION_MOVE, 20, 0, 20, 40));
        assertEquals(2f, t.getScaleX(), 0.01f);
        assertEquals(2f, t.getScaleY(), 0.01f);
        assertEquals(90f, t.getRotation(), 0.01f);
    }

    @Test
    public void doubleTapDeletesText() {
        TextActivity a = Host.start("Gone");
        View t = lastText(a);
        // Two downs 130 ms apart, with the looper advanced 100 ms between them, are expected to
        // count as a double tap that takes the view out of mainRL.
        t.dispatchTouchEvent(ev(0, ACTION_DOWN, 5, 5));
        t.dispatchTouchEvent(ev(30, ACTION_UP, 5, 5));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        t.dispatchTouchEvent(ev(130, ACTION_DOWN, 5, 5));
        assertEquals(-1, ((ViewGroup) a.findViewById(R.id.mainRL)).indexOfChild(t));
    }

    @Test
    public void strokePanelOutlinesTextInPickedColour() {
        TextActivity a = Host.start("Stroke");
        open(a, R.id.btn_Strock_Txt);
        View t = lastText(a);
        // box gives a right edge of -1 when it finds no red pixel, so the text starts with no red
        // outline; after the touch and a bar value of 600, red pixels must appear.
        assertEquals(-1, box(t, 2)[2]);
        // the picker's top left corner is red
        a.findViewById(R.id.color_picker_view_strock).dispatchTouchEvent(ev(0, ACTION_DOWN, 0, 0));
        ((SeekBar) a.findViewById(R.id.seekbar_strock)).setProgress(600);
        assertTrue(box(t, 2)[2] >= 0);
    }

    @Test
    public void shadowPanelDropsShadowOffsetRightAndDown() {
        TextActivity a = Host.start("Shade");
        open(a, R.id.btn_shader_Txt);
        View t = lastText(a);
        // No dark pixels are drawn before the shadow bars move.
        assertEquals(-1, box(t, 1)[2]);
        ((SeekBar) a.findViewById(R.id.shder_radius)).setProgress(1);
        ((SeekBar) a.findViewById(R.id.shder_x)).setProgress(56);
        ((SeekBar) a.findViewById(R.id.shder_y)).setProgress(54);
        // The shadow's dark pixels must begin more than 2 pixels right of and below the white
        // text's, and reach more than 2 pixels further down.
        int[] text = box(t, 0), shadow = box(t, 1);
        assertTrue(shadow[0] > text[0] + 2 && shadow[1] > text[1] + 2 && shadow[3] > text[3] + 2);
    }

    @Test
    public void embossPanelButtonsSetMaskFilters() {
        TextActivity a = Host.start("Emboss");
        open(a, R.id.btn_emboss_demoss);
        StrokeTextView t = lastText(a);
        int[] ids = {R.id.emboss_btn, R.id.deboss_btn, R.id.normal_btn, R.id.solid_btn, R.id.outter_btn, R.id.inner_btn};
        for (int i = 0; i < ids.length; i++) {
            // Clearing the mask filter before each click proves that the filter found came from
            // that click: the first two buttons must give an EmbossMaskFilter and the other four a
            // BlurMaskFilter.
            t.getPaint().setMaskFilter(null);
            a.findViewById(ids[i]).performClick();
            assertEquals(i < 2 ? EmbossMaskFilter.class : BlurMaskFilter.class, t.getPaint().getMaskFilter().getClass());
        }
    }

    @Test
    public void angleIsSignedAndScaleIsMeasuredFromTheKeptSpan() {
        Vector2 x = new Vector2(), y = new Vector2();
        x.set(1, 0);
        y.set(0, 1);
        // getAngle is signed: from x to y it is +90, and the other way it is -90.
        assertEquals(90f, Vector2.getAngle(x, y), 0.01f);
        assertEquals(-90f, Vector2.getAngle(y, x), 0.01f);
        final float[] factors = new float[3];
        final int[] moves = {0};
        ScaleRotateGesture g = new ScaleRotateGesture(new ScaleRotateGesture.SimpleListener() {
            @Override
            public boolean onScale(View view, ScaleRotateGesture d) {
                factors[moves[0]++] = d.getScaleFactor();
                return moves[0] > 1; // the first move keeps the starting span
            }
        });
        g.onTouchEvent(null, ev(0, SECOND_DOWN, 0, 0, 20, 0));
        // Moves to spans 40, 80 and 160 give factors of 40/20 = 2, then 80/20 = 4 because the
        // first move kept the base at 20, then 160/80 = 2 because the second move made 80 the
        // base.
        for (int span = 40; span <= 160; span *= 2) {
            g.onTouchEvent(null, ev(span, ACTION_MOVE, 0, 0, span, 0));
        }
        assertArrayEquals(new float[] {2, 4, 2}, factors, 0.01f);
    }

    private void add(TextActivity a, String text) {
        a.findViewById(R.id.btn_Add_Txt).performClick();
        Host.answer(text);
    }

    /**
     * Opens the text options, then the given panel, and runs the looper so that work posted when
     * the panel opens is finished before the test continues.
     */
    private void open(TextActivity a, int panelButton) {
        a.findViewById(R.id.btn_Txt).performClick();
        a.findViewById(panelButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * The most recently added text is the last child of mainRL.
     */
    private StrokeTextView lastText(TextActivity a) {
        ViewGroup main = a.findViewById(R.id.mainRL);
        return (StrokeTextView) main.getChildAt(main.getChildCount() - 1);
    }

    /**
     * Pointers get ids 0, 1 and so on in the order of the coordinate pairs. Every event shares the
     * down time t0, its event time is t0 plus time, the x and y precision are 1, and the other
     * fields are zero.
     */
    private MotionEvent ev(long time, int action, float... xy) {
        int n = xy.length / 2;
        int[] ids = new int[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return obtain(t0, t0 + time, action, n, ids, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    /** {left, top, right, bottom} of the white (0), dark (1) or red (2) pixels; right -1: none. */
    private static int[] box(View v, int kind) {
        // Draws the view at its laid-out size and scans every pixel; only pixels with alpha above
        // 128 that fit the class widen the box. White needs red and green above 200, dark needs
        // both below 90, and red needs red above 200 with green below 80.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // Starts inverted, so a class with no matching pixel returns -1 for right and bottom.
        int[] r = {9999, 9999, -1, -1};
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                int p = b.getPixel(x, y), red = Color.red(p), g = Color.green(p);
                if (Color.alpha(p) > 128 && (kind == 0 ? red > 200 && g > 200 : kind == 1 ? red < 90 && g < 90 : red > 200 && g < 80)) {
                    r = new int[] {Math.min(r[0], x), Math.min(r[1], y), Math.max(r[2], x), Math.max(r[3], y)};
                }
            }
        }
        return r;
    }
}

/*
 * Drives the styling controls of TextActivity under Robolectric and checks what they leave on the
 * views: the text's typeface, size and paint shader, and the background and frame images. Each
 * test starts the activity with one text, opens a panel by clicking its button, then picks gallery
 * cells or moves seek bars through the click, pick and slide helpers. Native graphics mode gives
 * shaders, gradient drawables and bitmaps real values that can be read back, such as a shader's
 * local matrix or a pixel's alpha.
 */
package com.evratro.textart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StylesTest {

    /**
     * Set by startWithText and read by every other helper, so startWithText has to run first in
     * each test.
     */
    private TextActivity activity;

    private TextView startWithText() {
        activity = Host.start("Hello");
        return activity.textViews[0];
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Fires the AdapterView's item click listener for position, with no item view and the position
     * reused as the row id.
     */
    private void pick(int id, int position) {
        ((AdapterView<?>) activity.findViewById(id)).performItemClick(null, position, position);
    }

    /**
     * setProgress calls the bar's change listener, so the activity reacts as if the bar had been
     * moved.
     */
    private void slide(int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
    }

    private ImageView image(int id) {
        return (ImageView) activity.findViewById(id);
    }

    @Test
    public void choosingAFontSetsThatTypefaceAndPositionZeroTheDefault() {
        TextView text = startWithText();
        click(R.id.btn_Txt);
        click(R.id.btn_Font_Txt);
        pick(R.id.gallary_txt_font, 5);
        assertNotNull(activity.typefaces[5]);
        assertSame(activity.typefaces[5], text.getTypeface());
        // Position zero is expected to restore the default face; both null and Typeface.DEFAULT
        // are accepted because either draws as the default.
        pick(R.id.gallary_txt_font, 0);
        Typeface back = text.getTypeface();
        assertTrue(back == null || back == Typeface.DEFAULT);
        // Once a second text is added, the next pick goes only to that new text, and the first
        // keeps the face it already had.
        click(R.id.btn_Add_Txt);
        Host.answer("Second");
        pick(R.id.gallary_txt_font, 5);
        assertSame(activity.typefaces[5], activity.textViews[1].getTypeface());
        assertSame(back, text.getTypeface());
    }

    @Test
    public void choosingASizeGivesTheSizeTheCellShowsAndTheFirstCellSixteen() {
        TextView text = startWithText();
        click(R.id.btn_Txt);
        click(R.id.btn__Size_Txt);
        pick(R.id.gallary_txt_Size, 0);
        // Pixels per sp on the current display, so the expected sizes follow the density: at 1 sp
        // = 2 px, cell 0 is 32 px and cell 41 is 196 px.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1,
                activity.getResources().getDisplayMetrics());
        assertEquals(16 * sp, text.getTextSize(), 0.01f);
        pick(R.id.gallary_txt_Size, 41);
        assertEquals(98 * sp, text.getTextSize(), 0.01f);
    }

    @Test
    public void textGradientIsALinearGradientRebuiltByTheAngleAndLengthBars() {
        TextView text = startWithText();
        click(R.id.btn_Txt);
        click(R.id.btn_grdiant_Txt);
        pick(R.id.gallary_txt_grident, 4);
        Shader first = text.getPaint().getShader();
        assertTrue(first instanceof LinearGradient);
        // Each bar change has to install a new shader object rather than change the old one, which
        // is what the assertNotSame checks after each move show.
        slide(R.id.angle_gredent, 45);
        Shader turned = text.getPaint().getShader();
        assertNotSame(first, turned);
        slide(R.id.size_gredent, 80);
        Shader longer = text.getPaint().getShader();
        assertNotSame(turned, longer);
        // After the angle bar at 45 and the length bar at 80, the shader's local matrix is
        // expected to be exactly a 45-degree rotation, so the length bar adds no scale or shift to
        // that matrix.
        Matrix expected = new Matrix();
        expected.setRotate(45);
        Matrix local = new Matrix();
        longer.getLocalMatrix(local);
        assertEquals(expected, local);
    }

    @Test
    public void textImageFillIsABitmapShaderRebuiltByItsBars() {
        TextView text = startWithText();
        click(R.id.btn_Txt);
        click(R.id.btn_image_txt);
        pick(R.id.gallary_txt_image, 2);
        Shader shader = text.getPaint().getShader();
        assertTrue(shader instanceof BitmapShader);
        // The width, height and rotation bars are each moved to 30 in turn, and each must leave a
        // new BitmapShader; shader is updated so that the next bar is compared with the latest
        // one.
        for (int id : new int[] {R.id.bitmap_Size_imgtxt_width, R.id.bitmap_Size_imgtxt_height,
                R.id.bitmap_Size_imgtxt_roted}) {
            slide(id, 30);
            assertTrue(text.getPaint().getShader() instanceof BitmapShader);
            assertNotSame(shader, text.getPaint().getShader());
            shader = text.getPaint().getShader();
        }
    }

    @Test
    public void backgroundGridShowsTheChosenDrawable() {
        startWithText();
        click(R.id.btn_background);
        pick(R.id.gallary_background, 3);
        ImageView back = image(R.id.img_backgroung);
        // backDrawables holds the resource ids behind the grid cells, so cell 3 should put
        // backDrawables[3] in the picture.
        assertEquals(activity.backDrawables[3], shadowOf(back.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void transparentBackgroundButtonLeavesATransparentImage() {
        startWithText();
        click(R.id.btn_background);
        click(R.id.btn_background_gallarytransparent);
        ImageView back = image(R.id.img_backgroung);
        assertEquals(R.drawable.transparent, shadowOf(back.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void gradientBackgroundHasTheChosenColourCountAndThePaperBlendedOver() {
        startWithText();
        click(R.id.btn_background);
        click(R.id.btn_background_gallaryColorGrediant);
        ImageView back = image(R.id.img_backgroung);
        int[] buttons = {R.id.btn_grdianr_size2, R.id.btn_grdianr_size3, R.id.btn_grdianr_size4};
        // The 2, 3 and 4 colour buttons sit at indexes n - 2; after each one, cell 7 should give a
        // gradient with the first n colours of gradientColors[7], so n = 3 keeps entries 0 to 2.
        for (int n = 2; n <= 4; n++) {
            click(buttons[n - 2]);
            pick(R.id.gallary_background_grediant, 7);
            int[] colors = ((GradientDrawable) back.getBackground()).getColors();
            assertArrayEquals(Arrays.copyOf(activity.gradientColors[7], n), colors);
        }
        // Right after the pick the image is the transparent drawable. Only once the main looper
        // has run its queued work is it replaced by a bitmap previewSize wide whose centre pixel
        // is fully opaque.
        assertEquals(R.drawable.transparent, shadowOf(back.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper();
        Bitmap shown = ((BitmapDrawable) back.getDrawable()).getBitmap();
        assertEquals(activity.previewSize, shown.getWidth());
        assertEquals(255, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    @Test
    public void rotateButtonStepsThroughTheEightOrientationsAndWraps() {
        startWithText();
        click(R.id.btn_background);
        click(R.id.btn_background_gallaryColorGrediant);
        ImageView back = image(R.id.img_backgroung);
        // The orientation each of eight rotate clicks should give, in order; eight clicks visit
        // all eight values.
        Orientation[] expected = {Orientation.TR_BL, Orientation.BL_TR, Orientation.BR_TL,
                Orientation.BOTTOM_TOP, Orientation.TOP_BOTTOM, Orientation.LEFT_RIGHT,
                Orientation.RIGHT_LEFT, Orientation.TL_BR};
        for (Orientation o : expected) {
            click(R.id.btn_grdianr_Back_Roated);
            assertEquals(o, ((GradientDrawable) back.getBackground()).getOrientation());
        }
    }

    @Test
    public void frameGalleryShowsTheTintedFrameAndPositionZeroNone() {
        startWithText();
        click(R.id.btn_frame);
        ImageView frame = image(R.id.img_frame);
        pick(R.id.gallary_frame, 3);
        assertEquals(activity.frameDrawables[3], shadowOf(frame.getDrawable()).getCreatedFromResId());
        // A non-null colour filter shows that the frame is tinted; cell 0 puts the transparent
        // drawable back, leaving no frame.
        assertNotNull(frame.getColorFilter());
        pick(R.id.gallary_frame, 0);
        assertEquals(R.drawable.transparent, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }
}

/*
 * Robolectric tests, with native graphics, for setting the background from the gallery in
 * TextActivity. Clicking Background then Gallery starts an activity for result with request code
 * 1, wrapping a GET_CONTENT image request in EXTRA_INTENT. A successful pick then starts uCrop's
 * UCropActivity, whose result comes back to the activity and either becomes the background image
 * or, on error, is toasted. The pick and crop helpers replay this handshake by hand, delivering
 * each result through the activity's shadow, and must run in that order.
 */
package com.evratro.textart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /**
     * Set by pick and read by each test afterwards, so pick must run first.
     */
    private TextActivity activity;
    private ImageView background;
    private Drawable shownBefore;

    /** Starts the app, clicks Background then Gallery, and answers the pick; returns the crop request. */
    private IntentForResult pick(int resultCode, Intent data) {
        // Builds a fresh activity without Host, so the opening add-text dialog is left unanswered.
        activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        background = activity.findViewById(R.id.img_backgroung);
        // Captured before any pick, so a failed or cancelled pick can be checked with assertSame
        // against this very drawable.
        shownBefore = background.getDrawable();
        activity.findViewById(R.id.btn_background).performClick();
        activity.findViewById(R.id.btn_background_gallary).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        // The inner intent carries the real request: content of any image type.
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());
        // Delivers the pick result as if the picker returned. After RESULT_OK the activity is
        // expected to start the crop, which the next call returns; it returns null when nothing
        // was started.
        shadowOf(activity).receiveResult(pick.intent, resultCode, data);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Runs the crop screen on the request and hands its result back; returns that result. */
    private Intent crop(IntentForResult request) {
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        // Runs the real crop screen on the activity's request; its result code and intent are read
        // straight after setup.
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        Intent result = shadowOf(screen).getResultIntent();
        // Hands the result back under the crop request, so the activity handles it as uCrop's
        // reply.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), result);
        ShadowLooper.idleMainLooper();
        return result;
    }

    /**
     * Writes the bytes into the app's cache directory and returns a file Uri that a pick result
     * can carry.
     */
    private Uri write(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedPictureCroppedToSquareBecomesTheBackground() throws Exception {
        // A 200 by 100 picture, all blue; the crop is expected to make it square at the shorter
        // side, 100 by 100.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = write("pick.png", png.toByteArray());
        Intent result = crop(pick(Activity.RESULT_OK, new Intent().setData(uri)));

        // Both the file uCrop wrote and the bitmap the background now shows must be 100 square.
        Bitmap written = BitmapFactory.decodeFile(UCrop.getOutput(result).getPath());
        assertEquals(100, written.getWidth());
        assertEquals(100, written.getHeight());
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(100, shown.getHeight());
        int pixel = shown.getPixel(50, 50);
        // Leaves room for small colour drift; a pixel with blue 245, red 5 and green 3 passes.
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16);
    }

    @Test
    public void pickedFileThatIsNotAPictureToastsTheCropError() throws Exception {
        // Text bytes that cannot decode as an image, so the crop ends with an error instead of an
        // output.
        Uri uri = write("notes.txt", "not a picture".getBytes("UTF-8"));
        Intent result = crop(pick(Activity.RESULT_OK, new Intent().setData(uri)));

        Throwable error = UCrop.getError(result);
        assertNotNull(error);
        // The toast shows the crop error's message word for word, and the background is left
        // untouched.
        assertEquals(error.getMessage(), ShadowToast.getTextOfLatestToast());
        assertSame(shownBefore, background.getDrawable());
    }

    @Test
    public void cancelledPickStartsNoCropAndKeepsTheBackground() {
        // On a cancelled pick no crop request is started, so none is returned.
        assertNull(pick(Activity.RESULT_CANCELED, null));
        assertSame(shownBefore, background.getDrawable());
    }
}

package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the crop library's screen: it reads the source picture, cuts the largest centred
 * part of the asked aspect ratio, writes it to the destination as JPEG and returns RESULT_OK with
 * the output Uri. When the picture can't be read or written it returns RESULT_ERROR with the
 * error.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        getWindow().getDecorView().setBackgroundColor(intent.getIntExtra(UCrop.EXTRA_COLOR, 0));
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try {
            Bitmap source = read((Uri) intent.getParcelableExtra(UCrop.EXTRA_INPUT));
            float aspect = intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 1f) / intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 1f);
            int width = Math.min(source.getWidth(), Math.round(source.getHeight() * aspect));
            int height = Math.min(source.getHeight(), Math.round(width / aspect));
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            OutputStream out = getContentResolver().openOutputStream(output);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap read(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Can't read the picture " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}

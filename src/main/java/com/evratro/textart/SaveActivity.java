package com.evratro.textart;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Shows the picture saved at the "path" extra. A null path means the picture could not be saved:
 * that is said, and the activity closes.
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        if (path == null) {
            Toast.makeText(this, "Picture not saved", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ImageView image = new ImageView(this);
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        setContentView(image);
    }
}

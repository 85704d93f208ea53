package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base under the name the app uses: a plain
 * Activity.
 */
public class c extends Activity {
}

package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base (not served), under the name the app calls it
 * by: a plain Activity.
 */
public class c extends Activity {
}

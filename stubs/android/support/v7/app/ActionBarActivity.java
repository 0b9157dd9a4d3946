// Stand-in for the support library's ActionBarActivity (com.android.support:appcompat-v7,
// not served here). AtMain calls only Activity's own members, so this is a plain Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike appcompat's class, this adds nothing to Activity, such as getSupportActionBar.
 */
public class ActionBarActivity extends Activity {
}

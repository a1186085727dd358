// Stand-in for the support library's AppCompatActivity, which the registries reached do not serve:
// a plain Activity, so the screens that extend it run as ordinary activities.
package android.support.v7.app;

import android.app.Activity;

/**
 * Extends Activity here. The library's class extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}

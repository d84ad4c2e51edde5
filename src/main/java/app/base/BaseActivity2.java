package app.base;

import android.app.Activity;

/**
 * Base of the SDK screens; they only use the plain Activity API.
 */
public abstract class BaseActivity2 extends Activity {
}

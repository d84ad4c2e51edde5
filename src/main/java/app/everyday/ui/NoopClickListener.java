/*
 * Gives a view a click handler that does nothing; the activity argument is not kept.
 */
package app.everyday.ui;

import android.view.View;

import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class NoopClickListener implements View.OnClickListener {
    public NoopClickListener(Everyday188Activity activity) {
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }
}

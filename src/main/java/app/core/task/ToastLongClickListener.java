/*
 * Long-press handler that shows the stored oaid in a long toast; returning false leaves the long
 * press unconsumed.
 */
package app.core.task;

import android.view.View;
import android.widget.Toast;

import common.util.TextBuilder;

import app.core.AppConfig;
import app.core.AppHelper;

public class ToastLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(v.getContext(), TextBuilder.create("").append(((AppConfig) AppHelper.instance).getOaid()).toString(), Toast.LENGTH_LONG).show();
        return false;
    }

}

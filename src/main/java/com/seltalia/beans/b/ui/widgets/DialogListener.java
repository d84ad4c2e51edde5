package com.seltalia.beans.b.ui.widgets;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener for the app's dialogs. The dialog that shows it is stored here, and a plain
 * view click is handed on together with that dialog.
 */
public abstract class DialogListener implements View.OnClickListener {
    private Dialog dialog;

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Passes the stored dialog, which is null until setDialog. Subclasses override the
        // two-argument onClick, which does nothing here.
        onClick(dialog, v);
    }

    public void onClick(Dialog dialog, View v) {
    }
}

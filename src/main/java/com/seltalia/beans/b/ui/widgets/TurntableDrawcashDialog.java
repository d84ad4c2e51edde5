package com.seltalia.beans.b.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.seltalia.beans.b.R;

/**
 * Turntable prompt with a title, a content text and one button (dialog_btn_left). A click goes
 * to the DialogListener together with this dialog.
 */
public class TurntableDrawcashDialog extends Dialog implements View.OnClickListener {
    private DialogListener dialogListener;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView btnLeft;

    public TurntableDrawcashDialog(Activity activity, DialogListener dialogListener) {
        // Clicks work as in CustomDialogAsApple, but with only the left button. A null listener
        // means clicks are ignored until setDialogListener is called.
        super(activity, R.style.dialog);
        this.dialogListener = dialogListener;
        setContentView(R.layout.dialog_turntable_drawcash);
        tvTitle = findViewById(R.id.dialog_tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnLeft = findViewById(R.id.dialog_btn_left);
        btnLeft.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * Takes a String, where CustomDialogAsApple takes a CharSequence.
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setLeft(String left) {
        btnLeft.setText(left);
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        if (dialogListener != null) {
            dialogListener.onClick(this, v);
        }
    }
}

package com.seltalia.beans.b.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltalia.beans.b.R;

/**
 * Confirm dialog with a title, a content text and a left and a right button. A click on either
 * button goes to the DialogListener together with this dialog.
 */
public class CustomDialogAsApple extends Dialog implements View.OnClickListener {
    private DialogListener dialogListener;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView btnLeft;
    private final TextView btnRight;

    public CustomDialogAsApple(Context context) {
        this(context, null);
    }

    public CustomDialogAsApple(Context context, DialogListener dialogListener) {
        // A null listener means clicks do nothing until setDialogListener is called.
        super(context, R.style.dialog);
        this.dialogListener = dialogListener;
        setContentView(R.layout.dialog_custom_apple);
        tvTitle = findViewById(R.id.dialog_tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnLeft = findViewById(R.id.dialog_btn_left);
        btnRight = findViewById(R.id.dialog_btn_right);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's title view, not the window title.
        tvTitle.setText(title);
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    public void setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
    }

    public void setLeft(String left) {
        btnLeft.setText(left);
    }

    public void setRight(String right) {
        btnRight.setText(right);
    }

    /**
     * Replaces this dialog's own handling for that button. The listener then passes its stored
     * dialog, which is null unless setDialog was called on it.
     */
    public void setLeftClickListener(DialogListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public void setRightClickListener(DialogListener listener) {
        btnRight.setOnClickListener(listener);
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        if (dialogListener != null) {
            // Both buttons arrive here, so tell them apart by the id of v.
            dialogListener.onClick(this, v);
        }
    }
}

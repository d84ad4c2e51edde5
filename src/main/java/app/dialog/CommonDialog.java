/*
 * Custom AlertDialog that inflates its own title, subtitle, confirm and cancel layout in the
 * constructor, but installs it only when shown. The confirm and cancel buttons go through
 * ConfirmClickListener and CancelClickListener, which call the stored callback and then dismiss.
 * The setters write straight into the inflated views and return this, so calls can be chained.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.R;

import app.util.StringUtils;

public class CommonDialog extends AlertDialog {

    public TextView titleView;
    public TextView subtitleView;
    public TextView confirmButton;
    public TextView cancelButton;

    public View contentView;

    public View.OnClickListener confirmCallback;
    public View.OnClickListener cancelCallback;



    /**
     * An empty label keeps the layout's text, and a null listener keeps any earlier
     * confirmCallback.
     */
    public CommonDialog setConfirmButton(String label, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(label)) {
            confirmButton.setText(label);
        }
        if (listener != null) {
            this.confirmCallback = listener;
        }
        confirmButton.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setCancelButton(String label, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(label)) {
            cancelButton.setText(label);
        }
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
        }
        this.showCancelButton();
        return this;
    }

    public CommonDialog(Context context) {
        super(context);

        contentView = View.inflate(context, R.layout.obrevel_common_dialog, null);

        titleView = contentView.findViewById(R.id.tv_title);
        subtitleView = contentView.findViewById(R.id.tv_sub_title);
        cancelButton = contentView.findViewById(R.id.btn_cancel);

        // Cancel starts hidden; only setCancelButton or showCancelButton make it visible.
        cancelButton.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public CommonDialog showCancelButton() {
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setSubtitle(String subtitle) {
        subtitleView.setText(Html.fromHtml(subtitle));
        return this;
    }

    /**
     * Content is set after super.show() so it replaces the layout that AlertDialog builds on first
     * show; the custom views appear only through this override.
     */
    @Override
    public void show() {
        super.show();
        setContentView(contentView);
    }
}

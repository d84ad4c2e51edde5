/*
 * An alert dialog with a custom layout showing an avatar, nickname, title, message, a close view
 * and an action button. The close view only dismisses the dialog, while the action button runs the
 * caller's buttonListener and then dismisses. startPulse makes the action button pulse through
 * ScaleAnimatorListener, and dismiss stops that animation so it does not keep running after the
 * dialog is gone.
 */
package app.everyday.ui;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.StringUtils;

import com.obrevel.sdk.R;

public class InitialDialog extends AlertDialog {
    public View contentView;
    public View avatarView;
    public TextView nicknameView;
    public TextView titleView;
    public TextView messageView;
    public View closeView;
    public TextView actionButton;
    /**
     * Optional; when it is null, the action button only dismisses the dialog.
     */
    public View.OnClickListener buttonListener;
    private ValueAnimator pulseAnimator;

    /**
     * Pulses between 0.9 and 1.1 scale every 700 ms; a repeat count of -1 loops forever, until
     * the dialog is dismissed.
     */
    public InitialDialog startPulse() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.9f, 1f, 1.1f, 1f);
        pulseAnimator = animator;
        animator.addUpdateListener(new ScaleAnimatorListener(this));
        animator.setDuration(700);
        animator.setRepeatCount(-1);
        animator.start();
        return this;
    }

    @Override
    public void dismiss() {
        // Cancelling before super.dismiss stops the endlessly repeating animator, and clearing the
        // field makes a repeated dismiss skip this step.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        super.dismiss();
    }

    public InitialDialog(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.obrevel_dialog_every188_initial, null);
        avatarView = contentView.findViewById(R.id.iv_avatar);
        nicknameView = contentView.findViewById(R.id.tv_nickname);
        titleView = contentView.findViewById(R.id.tv_title);
        messageView = contentView.findViewById(R.id.tv_msg);
        closeView = contentView.findViewById(R.id.btn_close);
        closeView.setOnClickListener(new DismissClickListener(this));
        actionButton = contentView.findViewById(R.id.btn);
        actionButton.setOnClickListener(new ButtonClickListener(this));
    }

    public InitialDialog setTitle(String title) {
        // An empty title hides the view with GONE, so it takes no space in the layout.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    @Override
    public void show() {
        // setContentView runs after super.show() so the inflated layout replaces the content the
        // AlertDialog installs when shown. The 0.8 dim amount is applied once the window exists.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.dimAmount = 0.8f;
        getWindow().setAttributes(attributes);
        setContentView(contentView);
    }
}

/*
 * Shows a claimed reward: its type, amount, the current cash balance, a progress bar toward ￥10,
 * and the claim countdown. Callers fill the views, call setBalance and bindController, and then
 * call show. bindController hands this dialog's countdown view to the controller so the running
 * countdown appears here, and dismiss takes it back.
 */
package app.everyday.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;

public class RewardDialog extends AlertDialog {
    public View contentView;
    /**
     * Set only by bindController; dismiss uses it to clear the controller's countdownText.
     */
    public Everyday188Controller controller;

    public TextView titleView;
    public TextView rewardView;
    public TextView tipsView;
    public TextView balanceView;
    public CountDownTextView countdownView;
    public TextView confirmButton;
    public TextView typeView;
    public View progressView;
    public View finishSymbolView;
    public View.OnClickListener confirmListener;

    public RewardDialog(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.obrevel_everyday188_reward_dialog, null);
        titleView = contentView.findViewById(R.id.tv_title);
        typeView = contentView.findViewById(R.id.tv_type);
        rewardView = contentView.findViewById(R.id.tv_reward);
        tipsView = contentView.findViewById(R.id.tv_tips);
        balanceView = contentView.findViewById(R.id.tv_balance);
        countdownView = contentView.findViewById(R.id.tv_countdown);
        contentView.findViewById(R.id.layout_progress);
        progressView = contentView.findViewById(R.id.progress);
        finishSymbolView = contentView.findViewById(R.id.symbol_progress_finish);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new RewardConfirmClickListener(this));
    }

    public RewardDialog setBalance(float balance) {
        // A balance of exactly 10 switches the dialog to the ready state with the finish symbol.
        // Any other value shows the missing amount; for example, 8.8 gives 1.20.
        if (balance == 10) {
            titleView.setText("恭喜您！可以领取啦");
            tipsView.setText("金额满￥10，请领取");
            finishSymbolView.setVisibility(View.VISIBLE);
            confirmButton.setText("立即查看");
        } else {
            tipsView.setText(String.format("仅差￥%.2f就能领取", 10 - balance));
            finishSymbolView.setVisibility(View.INVISIBLE);
        }
        balanceView.setText(String.format("我的现金：￥%.2f", balance));
        ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
        // The bar width is the balance's share of 10 across 210 dp; for example, 8.8 with
        // dpToPx(210) = 630 gives 554.4, truncated to 554 px.
        layoutParams.width = (int) (balance / 10 * ScreenUtils.getInstance().dpToPx(210));
        progressView.setLayoutParams(layoutParams);
        return this;
    }

    public RewardDialog bindController(Everyday188Controller controller) {
        this.controller = controller;
        // From here on, RewardCountdownListener ticks write into this dialog's countdown view.
        controller.countdownText = countdownView;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing countdownText stops countdown ticks from writing into a dialog that is gone.
        if (controller != null) {
            controller.countdownText = null;
        }
    }

    @Override
    public void show() {
        // As in InitialDialog, the layout is set after super.show() so it replaces the
        // AlertDialog's own content.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.dimAmount = 0.8f;
        getWindow().setAttributes(attributes);
        setContentView(contentView);
    }
}

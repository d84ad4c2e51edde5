/*
 * Opens the Sudoku lottery dialog on click. It shows an AlertDialog, dims what is behind it and
 * inflates the lottery layout. It then fills the SudokuLotteryView from the bean's prize data and
 * balance unit, and wires the cancel and submit buttons. The submit listener later reads this
 * listener's activity and bean to send the withdraw request.
 */
package app.everyday.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;
import com.obrevel.sdk.everyday_188.SudokuLotteryView;

public class LotteryDialogListener implements View.OnClickListener {
    public final Everyday188ModelBean bean;
    public final Everyday188Activity activity;

    public LotteryDialogListener(Everyday188Activity activity, Everyday188ModelBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        final android.app.AlertDialog dialog = new AlertDialog.Builder(v.getContext()).create();
        // The dialog is shown first so that its window exists when the attributes below are read
        // and changed.
        dialog.show();
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // 0.8 darkens the screen behind the dialog to 80 percent of full dimming.
        layoutParams.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(layoutParams);
        android.view.View dialogView = android.view.View.inflate(v.getContext(), R.layout.obrevel_dialog_sudoku_lottery_dialog, null);
        SudokuLotteryView sudokuView = (SudokuLotteryView) dialogView.findViewById(R.id.sudokuLotteryView);
        sudokuView.bindPrizes(bean.balanceChannelUnit, bean.lotteryData);
        sudokuView.setBalanceSub(bean.channelUnit);
        // This dialog has no countdown, so the layout's countdown label is hidden.
        dialogView.findViewById(R.id.tv_countdown).setVisibility(View.GONE);

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new DialogCancelListener(this, dialog));
        dialogView.findViewById(R.id.btn_submit).setOnClickListener(new SudokuSubmitListener(this, sudokuView, dialog));
        // Set after show so the custom view replaces the standard alert content.
        dialog.setContentView(dialogView);
    }
}

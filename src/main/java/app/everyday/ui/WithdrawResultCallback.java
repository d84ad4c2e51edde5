/*
 * Runs when the Sudoku view reports back. It closes the lottery dialog, then opens a dimmed result
 * dialog on the same activity showing result.reward, and that dialog's button closes it. The JSON
 * argument is not read, because the reward comes from the result captured at construction.
 */
package app.everyday.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;

import org.json.JSONObject;

import app.net.request.NoOpResponseHandler;

public class WithdrawResultCallback extends NoOpResponseHandler
{
    public final WithdrawCallback owner;
    public final WithdrawLotteryResultBean result;

    public WithdrawResultCallback(WithdrawCallback owner, WithdrawLotteryResultBean result)
    {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onResponse(JSONObject r)
    {
        // owner.owner is the SudokuSubmitListener, and its dialog is the lottery dialog being
        // replaced.
        owner.owner.dialog.dismiss();
        final AlertDialog resultDialog = new AlertDialog.Builder(owner.owner.dialogOwner.activity).create();
        // Shown before the window is styled and the content set, in the same order
        // LotteryDialogListener uses.
        resultDialog.show();
        WindowManager.LayoutParams layoutParams = resultDialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.8f;
        resultDialog.getWindow().setAttributes(layoutParams);
        View resultDialogView = android.view.View.inflate(owner.owner.dialogOwner.activity, R.layout.obrevel_withdraw_lottery_result_dialog_transfer_out_to_wx_activity2, null);
        ((TextView) resultDialogView.findViewById(R.id.tv_reward)).setText(result.reward);
        resultDialogView.findViewById(R.id.btn).setOnClickListener(new DialogCloseListener(this, resultDialog));
        resultDialog.setContentView(resultDialogView);
    }
}

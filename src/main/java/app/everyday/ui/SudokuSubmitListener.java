/*
 * Sends the withdraw request on submit. It takes the controller and task id from the lottery
 * dialog listener, and builds a WithdrawCallback that later reaches this listener's Sudoku view
 * and dialog. It then runs a WithdrawRequestRunnable on the AppConfig executor.
 */
package app.everyday.ui;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.everyday_188.SudokuLotteryView;

import app.core.AppConfig;
import app.core.AppHelper;

public class SudokuSubmitListener implements View.OnClickListener
{
    public final LotteryDialogListener dialogOwner;
    public final SudokuLotteryView sudokuView;
    public final AlertDialog dialog;

    public SudokuSubmitListener(LotteryDialogListener dialogOwner, SudokuLotteryView sudokuView, AlertDialog dialog)
    {
        this.dialogOwner = dialogOwner;
        this.sudokuView = sudokuView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        Everyday188Controller presenter = dialogOwner.activity.mController;
        String taskId = dialogOwner.bean.task_id;
        WithdrawCallback callback = new WithdrawCallback(this);
        // AppHelper must be initialized before its instance is cast and the executor fetched.
        AppHelper.init(presenter.activity);
        ((AppConfig) AppHelper.instance).getExecutor().execute(new WithdrawRequestRunnable(presenter, taskId, callback));
    }
}

/*
 * Handles the withdraw reply. An object result is cast to WithdrawLotteryResultBean, and its id
 * starts the Sudoku view's animation with a WithdrawResultCallback that holds the result. A string
 * reply only dismisses the lottery dialog.
 */
package app.everyday.ui;

import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;

import app.net.request.NoOpResponseHandler;

public class WithdrawCallback extends NoOpResponseHandler
{
    public final SudokuSubmitListener owner;

    public WithdrawCallback(SudokuSubmitListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleObject(Object bean)
    {
        final WithdrawLotteryResultBean result = (WithdrawLotteryResultBean) bean;
        owner.sudokuView.playAnimation(result.id, new WithdrawResultCallback(this, result));
    }

    @Override
    public void handleString(String message)
    {
        owner.dialog.dismiss();
    }
}

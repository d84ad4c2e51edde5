/*
 * A list of a reward task's coin tasks, with the main task first and the extras after it, that
 * keeps a reference to its source task.
 */
package app.sdk.coral.core.reward;

import com.tmsdk.module.coin.CoinTask;
import com.tz.sdk.coral.task.RewardTask;

import java.util.ArrayList;

public class CoinTaskList extends ArrayList<CoinTask> {
    public final RewardTask task;

    public CoinTaskList(final RewardTask task) {
        super();
        this.task = task;
        add(task.coinTask);
        addAll(task.extraCoinTasks);
    }
}

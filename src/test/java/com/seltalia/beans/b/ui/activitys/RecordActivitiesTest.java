package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.server.BackendStandIn;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The withdrawal and coin records list what the backend holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class RecordActivitiesTest {

    @Rule
    public final AccountBackend backend = new AccountBackend();


    private static void withdrawTenCents() {
        // unit "cash_0.1" is ten cents, shown in the record as "￥0.10元"
        WenshuApplication.getContext().getRequestHelper()
                .addCashoutReq(Collections.singletonMap("unitId", (Object) "cash_0.1")).toBlocking().first();
    }

    /**
     * a drag from y=10 down to y=900 over 200 ms, far enough to set off the pull-to-refresh
     */
    private static void pull(android.view.View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 900, 0));
    }

    @Test
    public void pullingTheWithdrawalRecordsShowsANewWithdrawal() throws Exception {
        DrawcashRecordActivity screen = Robolectric.buildActivity(DrawcashRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recy_drawcash);
        AccountBackend.waitFor(() -> list.getChildCount() > 0);
        // before any withdrawal the first row is the empty-list row, which has no money view
        assertNull(list.getChildAt(0).findViewById(R.id.tv_drawcashrecord_money));

        // the withdrawal comes after the first load, so only the pull can bring it in
        withdrawTenCents();
        pull(screen.findViewById(R.id.srl_drawcash));

        AccountBackend.waitFor(() -> list.getChildAt(0).findViewById(R.id.tv_drawcashrecord_money) != null);
        assertEquals("￥0.10元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_drawcashrecord_money)).getText().toString());
    }

    @Test
    public void coinRecordsListTheWithdrawnCoins() throws Exception {
        // withdrawn before the screen opens, so its first load already holds the record
        withdrawTenCents();
        CoinRecordActivity screen = Robolectric.buildActivity(CoinRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recy_drawcash);

        // the empty-list row can stand there until the records arrive
        AccountBackend.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_goldrecord_cash) != null);
        // the row shows the spent coins as a negative amount, equal to the welcome coins here
        assertEquals("-" + BackendStandIn.WELCOME_COINS,
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_goldrecord_cash)).getText().toString());
    }
}

package com.obrevel.sdk.daily_sign;

import static org.junit.Assert.assertEquals;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.ObrevelStandInCase;
import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily sign from the home's float entry: the first box is due after one finished task and
 * opening it gives its reward; the next box is not due and shows how many tasks are missing.
 */
@RunWith(RobolectricTestRunner.class)
public class CylaTiaActivityTest extends ObrevelStandInCase {

    @Test
    public void dueBoxOpensAndNextBoxShowsTheTip() throws Exception {
        ObrevelSdkManager.launch(host, "42", "oaid-1");
        SDKHomeActivity home = next(host, SDKHomeActivity.class);
        // Clicks only once the float entry has a listener, since an earlier click would open
        // nothing.
        waitFor("home loaded", () -> home.floatView.hasOnClickListeners());
        home.floatView.performClick();
        CylaTiaActivity sign = next(home, CylaTiaActivity.class);
        // 1/1 means one finished task against the one the first box needs.
        waitFor("boxes loaded", () -> "任务进度1/1个".equals(sign.progressText.getText().toString()));
        assertEquals("打开铜宝箱", sign.currentBoxButton.getText().toString());

        sign.currentBoxButton.performClick();
        waitFor("reward dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        assertEquals(1, backend.openedBoxes);
        // Opening the first box adds 0.10 to the balance.
        assertEquals(0.10f, backend.balance, 0.001f);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The next box needs three tasks, so progress reads 1/3.
        waitFor("next box", () -> "任务进度1/3个".equals(sign.progressText.getText().toString()));

        sign.currentBoxButton.performClick();
        // 3 needed minus 1 done leaves 2 missing. The box is not opened, so the opened count stays
        // 1.
        assertEquals("还差2个任务即可打开", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.openedBoxes);
    }
}

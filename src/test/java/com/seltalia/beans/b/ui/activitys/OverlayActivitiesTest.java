package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The overlays: the Moku guide, the usage-access tip and the risk hint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class OverlayActivitiesTest {

    @Test
    public void mokuGuideClosesOnATap() {
        MokuGuideActivity guide = Robolectric.buildActivity(MokuGuideActivity.class).setup().get();

        // a single tap anywhere on the guide image closes it
        guide.findViewById(R.id.ivMokuGuide).performClick();

        assertTrue(guide.isFinishing());
    }

    @Test
    public void usageAccessTipShowsItsHintThenClosesItself() {
        CpdTipsActivity tips = Robolectric.buildActivity(CpdTipsActivity.class).setup().get();
        assertTrue(((TextView) tips.findViewById(R.id.tvTips)).getText().toString().contains("允许访问使用记录"));
        assertFalse(tips.isFinishing());

        // idleFor moves the clock 2.5 s ahead; the tip must close itself within that
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertTrue(tips.isFinishing());
    }

    @Test
    public void riskHintOpensAccessibilitySettingsThenTheAppEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HintActivity.class)
                .putExtra("HINT_TEXT", "请关闭无障碍服务").putExtra("HINT_PAGETYPE", 2);
        HintActivity hint = Robolectric.buildActivity(HintActivity.class, intent).setup().get();
        // a second, unrelated screen shows the exit reaches screens other than the hint
        AboutusActivity other = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        assertEquals("请关闭无障碍服务", ((TextView) hint.findViewById(R.id.tv_hint_text)).getText().toString());

        hint.findViewById(R.id.btn_hint_next).performClick();
        // the settings screen is started before the app ends
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(hint).getNextStartedActivity().getAction());
        // the exit runs after a delay that 500 ms covers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // the exit broadcast closes every screen of the app
        assertTrue(hint.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void riskHintWithItsCountdownEndsTheAppByItself() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HintActivity.class)
                .putExtra("HINT_TEXT", "请关闭开发者选项").putExtra("HINT_FLAG", true).putExtra("HINT_PAGETYPE", 1);
        HintActivity hint = Robolectric.buildActivity(HintActivity.class, intent).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(hint.isFinishing());
    }
}

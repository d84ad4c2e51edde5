package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.ui.fragment.FriendsFragment;
import com.seltalia.beans.b.ui.fragment.WzFragment;
import com.seltalia.beans.server.AccountRoutes;
import com.seltalia.beans.server.BackendStandIn;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting friends (rewards, claim, contribution list) and the dividend hall that WrapperActivity hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class FriendsHallTest {

    @Rule
    public final AccountBackend backend = new AccountBackend();

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** WrapperActivity hosting the dividend hall (wrapper_type 1). */
    private static WrapperActivity openHall() {
        Intent hall = new Intent(WenshuApplication.getContext(), WrapperActivity.class).putExtra("wrapper_type", 1);
        return Robolectric.buildActivity(WrapperActivity.class, hall).setup().get();
    }

    /** The first name a ranking page lists; the pager holds its pages in the order it made them. */
    private static String firstName(ViewPager pager, int page) {
        RecyclerView list = (RecyclerView) pager.getChildAt(page);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920); // the hall's pager is given no height here
        View row = list.getChildAt(0);
        TextView name = row == null ? null : row.findViewById(R.id.item_invited_tv_name);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void friendsContributionsAreClaimedAndListed() throws Exception {
        BackendStandIn.User friend = backend.otherVisitor("device-2");
        backend.routes().invite(backend.user(), friend);

        IntviteFriendsActivity screen = Robolectric.buildActivity(IntviteFriendsActivity.class).setup().get();
        AccountBackend.waitFor(() -> String.valueOf(AccountRoutes.CONTRIBUTION_COINS).equals(text(screen, R.id.tv_coin_money))
                && "有效邀请人数：1".equals(text(screen, R.id.tv_invited_info)));
        assertEquals("立即领取", text(screen, R.id.tv_receive));

        screen.findViewById(R.id.tv_look_list).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        ContributionListActivity contributions = Robolectric.buildActivity(ContributionListActivity.class, list).setup().get();
        RecyclerView rows = contributions.findViewById(R.id.rv_list);
        AccountBackend.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("visitor" + friend.id, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        screen.findViewById(R.id.tv_receive).performClick();
        AccountBackend.waitFor(() -> ShadowToast.showedToast("领取成功"));
        assertEquals(BackendStandIn.WELCOME_COINS + AccountRoutes.CONTRIBUTION_COINS, backend.user().coin);
        AccountBackend.waitFor(() -> "已领取".equals(text(screen, R.id.tv_receive)));
    }

    @Test
    public void aVisitorSignsInWithWeChatThenSharesTheQrPoster() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        IntviteFriendsActivity screen = Robolectric.buildActivity(IntviteFriendsActivity.class).setup().get();
        screen.findViewById(R.id.btn_invite).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        WxLoginActivity wx = Robolectric.buildActivity(WxLoginActivity.class, login).setup().get();
        wx.findViewById(R.id.rlLoginWx).performClick();
        AccountBackend.waitFor(wx::isFinishing);

        Thread.sleep(1100);
        screen.findViewById(R.id.btn_invite).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals(true, share.isShowing());
        assertEquals("Hi,我是" + backend.routes().account(backend.user()).nickname,
                ((TextView) share.findViewById(R.id.item_tv_name)).getText().toString());
        assertNotNull(((ImageView) share.findViewById(R.id.item_iv_qrcode)).getDrawable());

        int toasts = ShadowToast.shownToastCount();
        share.findViewById(R.id.llDialogShareWx).performClick();
        AccountBackend.waitFor(() -> !share.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount()); // no "请先安装微信"
    }

    @Test
    public void wrapperHostsTheDividendHallAndTheShareNewsPage() throws Exception {
        WrapperActivity screen = openHall();
        assertEquals("瓜分百万现金福利", text(screen, R.id.tv_title));
        FriendsFragment fragment = (FriendsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.flWrapper);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis());
        AccountBackend.waitFor(() -> fragment.getHallMsg() != null
                && today.equals(((TextView) fragment.requireView().findViewById(R.id.tv_bonus_date)).getText().toString()));
        fragment.requireView().findViewById(R.id.tv_detail).performClick();
        assertEquals(FriendsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Intent news = new Intent(WenshuApplication.getContext(), WrapperActivity.class).putExtra("wrapper_type", 2);
        WrapperActivity page = Robolectric.buildActivity(WrapperActivity.class, news).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.layoutWrapper).getVisibility());
        WzFragment wz = (WzFragment) page.getSupportFragmentManager().findFragmentById(R.id.flWrapper);
        wz.requireView().findViewById(R.id.iv_left_icon).performClick();
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void theSecondRankingTabListsTodaysContributions() throws Exception {
        BackendStandIn.User friend = backend.otherVisitor("device-2");
        backend.routes().invite(backend.user(), friend);
        ViewPager pager = openHall().findViewById(R.id.view_pager_friends);
        assertEquals("今日贡献榜", pager.getAdapter().getPageTitle(1).toString());

        pager.setCurrentItem(1); // as a swipe or a tab tap does; the page loads friendsGive (today's contributions)
        AccountBackend.waitFor(() -> ("visitor" + friend.id).equals(firstName(pager, 1)));
    }
}

package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.server.BackendStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The friends screen lists the user's direct friends, and on its second tab their friends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class FriendsActivityTest {

    @Rule
    public final AccountBackend backend = new AccountBackend();

    /** The first name on a page; the pager holds its pages in the order the screen made them. */
    private static String firstName(ViewPager pager, int page) {
        // Returns null while the page or its first row is not built yet, so waitFor keeps polling
        // instead of throwing.
        View row = pager.getChildCount() <= page ? null : ((RecyclerView) pager.getChildAt(page)).getChildAt(0);
        TextView name = row == null ? null : row.findViewById(R.id.item_invited_tv_name);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void directAndIndirectFriendsAreListed() throws Exception {
        BackendStandIn.User friend = backend.otherVisitor("device-2");
        BackendStandIn.User friendOfFriend = backend.otherVisitor("device-3");
        // The user invites friend and friend invites friendOfFriend, a chain two deep.
        backend.routes().invite(backend.user(), friend);
        backend.routes().invite(friend, friendOfFriend);

        FriendsActivity screen = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager_friends);

        // Rows are named "visitor" plus the account id.
        AccountBackend.waitFor(() -> ("visitor" + friend.id).equals(firstName(pager, 0)));
        // The test switches to the second tab before waiting on its list.
        pager.setCurrentItem(1);
        AccountBackend.waitFor(() -> ("visitor" + friendOfFriend.id).equals(firstName(pager, 1)));
        // The first page holds only the direct friend; the friend of a friend is not listed there.
        assertEquals(1, ((RecyclerView) pager.getChildAt(0)).getAdapter().getItemCount());
    }
}

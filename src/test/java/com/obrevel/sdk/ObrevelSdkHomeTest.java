package com.obrevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_search.SearchCPLActivity;
import com.obrevel.sdk.cpl_task.CplTaskCategoryButton;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host launches the task SDK; its home lists the stand-in's answer and CPL tasks in two tabs,
 * a category button jumps the CPL list to its tasks, the novice dialog claims its reward, and
 * search finds a task by name (and none for a name no task has).
 */
@RunWith(RobolectricTestRunner.class)
public class ObrevelSdkHomeTest extends ObrevelStandInCase {

    @Test
    public void homeTabsCategoriesNoviceRewardAndSearch() throws Exception {
        ObrevelSdkManager.launch(host, "42", "oaid-1");
        SDKHomeActivity home = next(host, SDKHomeActivity.class);
        waitFor("home loaded", () -> home.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(2, home.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.tabsLayout.getVisibility());
        assertEquals("42", backend.userId);

        home.cplTaskButton.performClick();
        assertEquals(View.VISIBLE, home.cplLayout.getVisibility());
        assertEquals(4, home.cplTaskAdapter.getCount());
        // Child 1 is the second category. Tapping it selects it alone and moves the list to its
        // first task, at position 2.
        CplTaskCategoryButton casual = (CplTaskCategoryButton) home.categoryContainer.getChildAt(1);
        casual.performClick();
        assertTrue(casual.isSelected());
        assertFalse(home.categoryContainer.getChildAt(0).isSelected());
        assertEquals(2, home.listView.getSelectedItemPosition());

        // The novice dialog opens on its own on home, so the latest dialog is taken as that one.
        AlertDialog novice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(novice.isShowing());
        novice.findViewById(R.id.btn_confirm).performClick();
        waitFor("novice reward claimed", () -> backend.noviceRewardClaimed);
        // The balance is a float, compared within 0.001.
        assertEquals(0.30f, backend.balance, 0.001f);

        home.findViewById(R.id.layout_search).performClick();
        SearchCPLActivity search = next(home, SearchCPLActivity.class);
        search.searchInput.setText("Farm");
        search.searchButton.performClick();
        // Search matches by name: "Farm" finds only the task named "Farm Story".
        assertEquals(1, search.resultAdapter.tasks.size());
        assertEquals("Farm Story", search.resultAdapter.tasks.get(0).name);
        search.searchInput.setText("Nothing");
        search.searchButton.performClick();
        assertEquals(0, search.resultAdapter.tasks.size());
        // A search with no hits shows the empty view.
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
    }
}

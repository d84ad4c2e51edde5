package com.obrevel.sdk.cpl_search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity2;
import app.core.adapter.SearchTextWatcher;
import app.core.adapter.TaskListAdapter;
import app.core.task.CplTaskListAdapter;

import com.obrevel.sdk.cpl_task.CplTaskBean;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the home CPL tasks by name; with no match (or no keyword) the recommended tasks show.
 */
public class SearchCPLActivity extends BaseActivity2 implements View.OnClickListener {
    // the lists handed over by start, too large for the intent
    public static List<CplTaskBean> allTasks = new ArrayList<>();
    public static List<TaskBean> recommendTasks = new ArrayList<>();

    public EditText searchInput;
    public View searchButton;
    public View clearButton;
    public ListView resultList;
    public TextView emptyView;
    public RecyclerView recommendView;
    public CplTaskListAdapter resultAdapter;

    /**
     * Null lists become empty ones, so onCreate and showResult never iterate null. The statics
     * outlive the page until the next start replaces them.
     */
    public static void start(Activity activity, List<CplTaskBean> all, List<TaskBean> recommend) {
        allTasks = all != null ? all : new ArrayList<CplTaskBean>();
        recommendTasks = recommend != null ? recommend : new ArrayList<TaskBean>();
        activity.startActivity(new Intent(activity, SearchCPLActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout searchBar = new LinearLayout(this);
        searchInput = new EditText(this);
        searchInput.setHint("搜索游戏名称");
        searchInput.setSingleLine(true);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchBar.addView(searchInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ImageView clear = new ImageView(this);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setVisibility(View.GONE);
        clear.setOnClickListener(this);
        clearButton = clear;
        searchBar.addView(clear);
        Button search = new Button(this);
        search.setText("搜索");
        search.setOnClickListener(this);
        searchButton = search;
        searchBar.addView(search);
        root.addView(searchBar);

        resultAdapter = new CplTaskListAdapter();
        // showResult refills this list in place, so it must exist before the first call.
        resultAdapter.tasks = new ArrayList<>();
        resultList = new ListView(this);
        resultList.setAdapter(resultAdapter);
        root.addView(resultList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        emptyView = new TextView(this);
        emptyView.setText("没有找到相关任务，为您推荐");
        root.addView(emptyView);
        recommendView = new RecyclerView(this);
        recommendView.setLayoutManager(new GridLayoutManager(this, 4));
        TaskListAdapter recommendAdapter = new TaskListAdapter();
        // A copy taken at creation; a later start does not change an open page's recommendations.
        recommendAdapter.tasks = new ArrayList<>(recommendTasks);
        recommendView.setAdapter(recommendAdapter);
        root.addView(recommendView);
        setContentView(root);
        // The first draw has an empty keyword: no results, no empty text, and the recommendations
        // if there are any.
        showResult();
    }

    @Override
    public void onClick(View v) {
        // Clear empties the input, then both buttons redraw.
        if (v == clearButton) {
            searchInput.setText("");
        }
        showResult();
    }

    // The tasks whose name contains the keyword; the recommendations show when there are none.
    public void showResult() {
        // Trimmed, so a keyword of only spaces counts as none.
        String keyword = searchInput.getText().toString().trim();
        resultAdapter.tasks.clear();
        if (keyword.length() > 0) {
            for (CplTaskBean bean : allTasks) {
                // Case-sensitive substring match; tasks with a null name never match.
                if (bean.name != null && bean.name.contains(keyword)) {
                    resultAdapter.tasks.add(bean);
                }
            }
        }
        resultAdapter.notifyDataSetChanged();
        boolean found = !resultAdapter.tasks.isEmpty();
        resultList.setVisibility(found ? View.VISIBLE : View.GONE);
        // The empty text shows only when a keyword found nothing.
        emptyView.setVisibility(found || keyword.length() == 0 ? View.GONE : View.VISIBLE);
        // Recommendations show whenever there are no results, with or without a keyword, unless
        // the list is empty.
        recommendView.setVisibility(found || recommendTasks.isEmpty() ? View.GONE : View.VISIBLE);
    }
}

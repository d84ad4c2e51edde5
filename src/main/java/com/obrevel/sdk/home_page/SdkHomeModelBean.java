package com.obrevel.sdk.home_page;

import androidx.annotation.Keep;

import com.obrevel.sdk.cpl_task.CplTaskBean;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK home data: answer tasks, CPL tasks (with category header rows), the user's ongoing
 * tasks, recommendations, the float/slide entries and the customer service address.
 */
@Keep
public class SdkHomeModelBean {
    public ArrayList<TaskBean> task_list;
    public List<CplTaskBean> cpl_task_list;
    public ArrayList<TaskBean> my_task_list;
    public ArrayList<TaskBean> recommend_list;
    public HomeEntryBean slideEntry;
    public HomeEntryBean floatEntry;
    public String customer_service;

    public boolean haveAnswerTask() {
        // A null list and an empty list both count as no tasks.
        return task_list != null && !task_list.isEmpty();
    }

    public boolean haveCplTask() {
        return cpl_task_list != null && !cpl_task_list.isEmpty();
    }

    // The category header rows of the CPL list.
    public List<CplTaskBean> getCategory() {
        // Returns a new list, empty when cpl_task_list is null, in the order of cpl_task_list.
        List<CplTaskBean> categories = new ArrayList<>();
        if (cpl_task_list != null) {
            for (CplTaskBean bean : cpl_task_list) {
                if (bean.isCategoryType()) {
                    categories.add(bean);
                }
            }
        }
        return categories;
    }

    // The CPL tasks without the header rows, for search.
    public List<CplTaskBean> getAllTask() {
        // Uses the same split as getCategory, so every entry lands in exactly one of the two
        // lists.
        List<CplTaskBean> tasks = new ArrayList<>();
        if (cpl_task_list != null) {
            for (CplTaskBean bean : cpl_task_list) {
                if (!bean.isCategoryType()) {
                    tasks.add(bean);
                }
            }
        }
        return tasks;
    }
}

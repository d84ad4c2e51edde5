package com.obrevel.sdk.my_task;

import androidx.annotation.Keep;

import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

/**
 * The user's own tasks: answer tasks, CPL tasks and recommendations.
 */
@Keep
public class MyTaskModelBean {
    public ArrayList<TaskBean> task_list;
    public ArrayList<TaskBean> cpl_list;
    public ArrayList<TaskBean> recommend_list;

    public boolean haveAnswerTask() {
        // A null list and an empty list both mean none. Each list is checked on its own.
        return task_list != null && !task_list.isEmpty();
    }

    public boolean haveCplTask() {
        return cpl_list != null && !cpl_list.isEmpty();
    }

    public boolean haveRecommendTask() {
        return recommend_list != null && !recommend_list.isEmpty();
    }
}

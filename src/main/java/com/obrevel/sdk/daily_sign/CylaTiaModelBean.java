package com.obrevel.sdk.daily_sign;

import androidx.annotation.Keep;

import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

/**
 * Daily-sign page: the boxes in order and the recommended tasks.
 */
@Keep
public class CylaTiaModelBean {
    public ArrayList<CylaTiaBoxBean> sign_list;
    public ArrayList<TaskBean> recommend_list;

    // The first box not opened yet, or null when all are opened.
    public CylaTiaBoxBean getCurrentBox() {
        if (sign_list != null) {
            for (CylaTiaBoxBean box : sign_list) {
                // Boxes go in list order. The current box is the first one not gained, even if it
                // cannot open yet.
                if (!box.isGainedState()) {
                    return box;
                }
            }
        }
        return null;
    }

    public CylaTiaBoxBean getLastBox() {
        // Null for a null or empty list.
        return sign_list == null || sign_list.isEmpty() ? null : sign_list.get(sign_list.size() - 1);
    }

    public boolean haveRecommendTask() {
        return recommend_list != null && !recommend_list.isEmpty();
    }
}

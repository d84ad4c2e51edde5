package com.obrevel.sdk.cpl_task;

import java.io.Serializable;
import java.util.List;

// A rank reward rule of a CPL task and its ranking list.
public class ScreenshotTaskCplRankBean implements Serializable {
    public String title;
    public String title2;
    public List<RankItem> rankItems;

    /**
     * Serializable like the outer class, so the whole list travels in one extra.
     */
    public static class RankItem implements Serializable {
        public String account;
        public String reward;
        public String achieve_time;
        public boolean is_me;
    }
}

package com.seltalia.tanzhi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/getZsDowloadsMsg: the new-user tasks. type "1" is an SH task and "2" an SYD task
 * (both loaded through CpdHelper), "3" a download task the backend gives whole.
 */
public class ZsDowloadsBean implements Serializable {

    /**
     * Null when the answer has no list, so callers check before iterating.
     */
    private List<ZsTask> list;

    public List<ZsTask> getList() {
        return list;
    }

    public static class ZsTask implements Serializable {
        private int id;
        /**
         * Kept as a string, so compare with "1", "2" or "3", not with numbers.
         */
        private String type;
        private int coin;
        private String icon;
        private String title;
        private String description;
        private String pkg;
        private String url;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getCoin() {
            return coin;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPkg() {
            return pkg;
        }

        public String getUrl() {
            return url;
        }
    }
}

/*
 * Holds the state of a turntable task: use and max counts, a title message, a nextTime value, a
 * surplus count, an optional progress bar and two lists of bottom entries, one for plain tasks and
 * one for download tasks. Every member is a stored field behind plain accessors, with no logic or
 * validation. The nested types are inner, non-static classes, so each of their instances keeps a
 * hidden reference to a TurnBean, and Java serialization of one also writes that TurnBean.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description:转盘任务
 */
public class TurnBean implements Serializable {

    /**
     * use and max are stored independently and nothing here checks use against max, so use can
     * exceed max if the source sends it.
     */
    private int max;
    private ProgressBarBean progressBar;
    private String titleMsg;
    private int use;
    private List<BottomsBean> bottoms;
    private List<DownloadBottomsBean> downloadBottoms;
    /**
     * nextTime has a getter but no setter, so it stays 0 unless the field is written directly, for
     * example by Java deserialization.
     */
    private long nextTime;
    /**
     * The explicit 0 equals the int default, and Java deserialization restores the stored value
     * instead of rerunning this initializer.
     */
    private int surplus = 0;
    public List<BottomsBean> getBottoms() {
        return bottoms;
    }

    public List<DownloadBottomsBean> getDownloadBottoms() {
        return downloadBottoms;
    }

    public int getMax() {
        return max;
    }

    public long getNextTime() {
        return nextTime;
    }

    public ProgressBarBean getProgressBar() {
        return progressBar;
    }

    public int getSurplus() {
        return surplus;
    }

    public String getTitleMsg() {
        return titleMsg;
    }

    public int getUse() {
        return use;
    }

    public void setBottoms(List<BottomsBean> bottoms) {
        this.bottoms = bottoms;
    }

    public void setDownloadBottoms(List<DownloadBottomsBean> downloadBottoms) {
        this.downloadBottoms = downloadBottoms;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgressBar(ProgressBarBean progressBar) {
        this.progressBar = progressBar;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public void setTitleMsg(String titleMsg) {
        this.titleMsg = titleMsg;
    }

    public void setUse(int use) {
        this.use = use;
    }

    /**
     * Daily progress, for example todayCompleteVedio 3 of todayNeedVedio 5. The todayIsComplete,
     * completeDay, canToCard and showBar values are stored separately and none is derived from the
     * counts, so the sender has to keep them consistent.
     */
    public class ProgressBarBean implements Serializable {

        private boolean canToCard;
        private int completeDay;
        private boolean showBar;
        private int todayCompleteVedio;
        private boolean todayIsComplete;
        private int todayNeedVedio;

        public int getCompleteDay() {
            return completeDay;
        }

        public int getTodayCompleteVedio() {
            return todayCompleteVedio;
        }

        public int getTodayNeedVedio() {
            return todayNeedVedio;
        }

        public boolean isCanToCard() {
            return canToCard;
        }

        public boolean isShowBar() {
            return showBar;
        }

        public boolean isTodayIsComplete() {
            return todayIsComplete;
        }

        public void setCanToCard(boolean canToCard) {
            this.canToCard = canToCard;
        }

        public void setCompleteDay(int completeDay) {
            this.completeDay = completeDay;
        }

        public void setShowBar(boolean showBar) {
            this.showBar = showBar;
        }

        public void setTodayCompleteVedio(int todayCompleteVedio) {
            this.todayCompleteVedio = todayCompleteVedio;
        }

        public void setTodayIsComplete(boolean todayIsComplete) {
            this.todayIsComplete = todayIsComplete;
        }

        public void setTodayNeedVedio(int todayNeedVedio) {
            this.todayNeedVedio = todayNeedVedio;
        }
    }

    /**
     * One bottom entry: an icon, a title, a reward title, a toOtherKey string and a ParamsBean of
     * numbers; params is null when never set.
     */
    public class BottomsBean implements Serializable {

        private String icon;
        private ParamsBean params;
        private String rewardTitle;
        private String title;
        private String toOtherKey;

        public String getIcon() {
            return icon;
        }

        public ParamsBean getParams() {
            return params;
        }

        public String getRewardTitle() {
            return rewardTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getToOtherKey() {
            return toOtherKey;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        public void setRewardTitle(String rewardTitle) {
            this.rewardTitle = rewardTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToOtherKey(String toOtherKey) {
            this.toOtherKey = toOtherKey;
        }

        /**
         * An inner class of an inner class, so each instance needs a BottomsBean, which in turn
         * needs a TurnBean; direct creation takes the form turnBean.new BottomsBean(), then
         * bottoms.new ParamsBean().
         */
        public class ParamsBean implements Serializable {

            private int coin;
            private int coinSh;
            private int coinSyd;
            private int complete;
            /**
             * This max is separate from TurnBean's own max, and nothing links the two values.
             */
            private int max;
            /**
             * Stays 0 until setNeedSeconds runs.
             */
            private int needSeconds;

            public int getCoin() {
                return coin;
            }

            public int getCoinSh() {
                return coinSh;
            }

            public int getCoinSyd() {
                return coinSyd;
            }

            public int getComplete() {
                return complete;
            }

            public int getMax() {
                return max;
            }

           public int getNeedSeconds(){
                return needSeconds;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public void setCoinSh(int coinSh) {
                this.coinSh = coinSh;
            }

            public void setCoinSyd(int coinSyd) {
                this.coinSyd = coinSyd;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }

            public void setMax(int max) {
                this.max = max;
            }

           public void setNeedSeconds(int needSeconds) { this.needSeconds = needSeconds;}

        }
    }

    /**
     * Download task entry; status is a plain int, and this class gives its values no meaning.
     */
    public class DownloadBottomsBean implements Serializable {
        private String title;
        private int coin;
        private String downloadUrl;
        private String key;
        private String pkg;
        private int status;

        /**
         * title, context and buttonText have getters but no setters, so none of the methods shown
         * can change them; their values come from direct field population such as deserialization.
         */
        private String context;

        private String buttonText;

        public String getButtonText() {
            return buttonText;
        }

        public int getCoin() {
            return coin;
        }

        public String getContext() {
            return context;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getKey() {
            return key;
        }

        public String getPkg() {
            return pkg;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

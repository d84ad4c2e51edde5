/*
 * Holds a single hot task record. The outer object only wraps one hotTask, which carries text
 * fields, type strings, coin and counter values, a long loadingSeconds and a nested OtherParams
 * block with cash, coin and several needSeconds values. Every class is a Serializable holder with
 * getters and setters and no logic, so values are only as valid as whatever filled them. The
 * nested classes are inner (non-static) classes. Each inner instance therefore keeps a reference
 * to its enclosing object, and Java serialization of an inner object writes that enclosing object
 * along with it.
 */
package com.seltalia.beans.b.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotMsgBean implements Serializable {
    /**
     * The field is public and also reachable through getHotTask and setHotTask, so callers may
     * read or replace it either way. It stays null until assigned, so getHotTask can return null.
     */
    public hotTask hotTask;

    /**
     * The type name matches the field hotTask above. Java keeps them apart because one is a type
     * and the other a variable, so either can be renamed without touching the other.
     */
    public class hotTask implements Serializable {
        private String bottomText;
        private String carrierType;
        private int coin;
        private int complete;
        private String hotEnum;
        /**
         * Declared as long, unlike the int counters beside it, so it is the one numeric value here
         * that can go past the int range.
         */
        private long loadingSeconds;
        private int max;
        /**
         * Null until set, so callers of getOtherParams must check it before reading cash or the
         * needSeconds values.
         */
        private OtherParams otherParams;
        private String taskCarrierType;
        private String title;

        public class OtherParams implements Serializable {
            private double cash;
            /**
             * Separate from hotTask's own coin field; the two are read and set independently and
             * are never kept in step.
             */
            private int coin;
            private int needSeconds;
            /**
             * Gson reads and writes this field under the key needSeconds_sh, not under the Java
             * name. Renaming the Java field keeps the mapping, but changing the annotation changes
             * which key is matched.
             */
            @SerializedName("needSeconds_sh")
            private int needSecondsSh;
            /**
             * Mapped by Gson to the key needSeconds_syd in the same way as needSecondsSh.
             */
            @SerializedName("needSeconds_syd")
            private int needSecondsSyd;
            /**
             * Mapped by Gson to the key needSeconds_zs; the Java name can change freely as long as
             * the annotation stays.
             */
            @SerializedName("needSeconds_zs")
            private int needSecondsZs;

            public double getCash() {
                return cash;
            }

            public int getCoin() {
                return coin;
            }

            public int getNeedSeconds() {
                return needSeconds;
            }

            public int getNeedSecondsSh() {
                return needSecondsSh;
            }

            public int getNeedSecondsSyd() {
                return needSecondsSyd;
            }

            public int getNeedSecondsZs() {
                return needSecondsZs;
            }

            public void setCash(double cash) {
                this.cash = cash;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public void setNeedSeconds(int needSeconds) {
                this.needSeconds = needSeconds;
            }

            public void setNeedSecondsSh(int needSecondsSh) {
                this.needSecondsSh = needSecondsSh;
            }

            public void setNeedSecondsSyd(int needSecondsSyd) {
                this.needSecondsSyd = needSecondsSyd;
            }

            public void setNeedSecondsZs(int needSecondsZs) {
                this.needSecondsZs = needSecondsZs;
            }
        }


        public String getBottomText() {
            return bottomText;
        }

        public String getCarrierType() {
            return carrierType;
        }

        public int getCoin() {
            return coin;
        }

        public int getComplete() {
            return complete;
        }

        public String getHotEnum() {
            return hotEnum;
        }

        public long getLoadingSeconds() {
            return loadingSeconds;
        }

        public int getMax() {
            return max;
        }

        public OtherParams getOtherParams() {
            return otherParams;
        }

        public String getTaskCarrierType() {
            return taskCarrierType;
        }

        public String getTitle() {
            return title;
        }

        public void setBottomText(String bottomText) {
            this.bottomText = bottomText;
        }

        public void setCarrierType(String carrierType) {
            this.carrierType = carrierType;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public void setHotEnum(String hotEnum) {
            this.hotEnum = hotEnum;
        }

        public void setLoadingSeconds(long loadingSeconds) {
            this.loadingSeconds = loadingSeconds;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setOtherParams(OtherParams otherParams) {
            this.otherParams = otherParams;
        }

        public void setTaskCarrierType(String taskCarrierType) {
            this.taskCarrierType = taskCarrierType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public HotMsgBean.hotTask getHotTask() {
        return hotTask;
    }

    public void setHotTask(HotMsgBean.hotTask hotTask) {
        this.hotTask = hotTask;
    }
}

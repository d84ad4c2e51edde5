/*
 * Groups data into three parts: a list of AutoListBean entries, a QqMsgBean block and a
 * UserMsgBean with coin, surplus, mobile and idcode values. Each AutoListBean pairs a
 * BaseConfigBean of texts, hotType and taskId with an OtherConfigBean. That second bean holds coin
 * amounts, progress counters, a download URL and package, a status, a rate plan and a list of
 * StationDrainageBean entries. Every nested type is an inner class holding its enclosing object,
 * and QqMsgBean uses that link to return the outer MyInfo's userMsg. Apart from that one method,
 * the classes are plain getters and setters without checks.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

public class MyInfo implements Serializable{

    /**
     * Null until set, so callers must check it before iterating. Entries stay in the order of the
     * list passed to setAutoList.
     */
    private List<AutoListBean> autoList;
    private QqMsgBean qqMsg;
    private UserMsgBean userMsg;

    public List<AutoListBean> getAutoList() {
        return autoList;
    }

    public void setAutoList(List<AutoListBean> autoList) {
        this.autoList = autoList;
    }

    public QqMsgBean getQqMsg() {
        return qqMsg;
    }

    public void setQqMsg(QqMsgBean qqMsg) {
        this.qqMsg = qqMsg;
    }

    public UserMsgBean getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(UserMsgBean userMsg) {
        this.userMsg = userMsg;
    }

    /**
     * Inner class, so each entry holds the MyInfo it was created in; its two parts are read and
     * set separately.
     */
    public class AutoListBean implements Serializable{

        private BaseConfigBean baseConfig;
        /**
         * The explicit null matches the default, so an entry can carry a baseConfig with no
         * otherConfig, and getOtherConfig then returns null.
         */
        private OtherConfigBean otherConfig  = null;

        public BaseConfigBean getBaseConfig() {
            return baseConfig;
        }

        public void setBaseConfig(BaseConfigBean baseConfig) {
            this.baseConfig = baseConfig;
        }

        public OtherConfigBean getOtherConfig() {
            return otherConfig;
        }

        public void setOtherConfig(OtherConfigBean otherConfig) {
            this.otherConfig = otherConfig;
        }

        public class BaseConfigBean implements Serializable{

            private String buttonText;
            private String coinText;
            private String context;
            private int hotType;
            /**
             * Explicit null, the same as the default; with no running text, getRuningText returns
             * null rather than an empty string.
             */
            private String runingText  = null;

            public String getRuningText() {
                return runingText;
            }

            public void setRuningText(String runingText) {
                this.runingText = runingText;
            }

            /**
             * Declared after the runingText accessors but still ordinary fields of BaseConfigBean;
             * where fields sit among methods does not change behaviour.
             */
            private String taskId;
            private String title;

            public String getButtonText() {
                return buttonText;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

            public String getCoinText() {
                return coinText;
            }

            public void setCoinText(String coinText) {
                this.coinText = coinText;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public int getHotType() {
                return hotType;
            }

            public void setHotType(int hotType) {
                this.hotType = hotType;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Holds amounts, counters and app details for one auto-list entry. The key, list and
         * status fields are declared between accessors but belong to the same object.
         */
        public class OtherConfigBean implements Serializable{
            private String carrierType;
            private int coin;
            private int complete;
            private String doubleCarrierType;
            private int doubleCoin;
            private String downloadUrl;
            private String key;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            /**
             * Nested entries, null until set; each element is the top-level StationDrainageBean,
             * not an inner class of this file.
             */
            private List<StationDrainageBean> list;
            private int max;
            private int needSeconds;
            private String pkg;
            /**
             * Has a getter but no setter, so the rate plan can arrive only through reflection or
             * deserialization; otherwise getRatePlan returns null.
             */
            private RatePlanBean ratePlan;
            private int readCoin;
            /**
             * Starts at 0 explicitly, the same as the int default, so an entry reads status 0
             * until setStatus changes it.
             */
            private int status = 0 ;

            public String getCarrierType() {
                return carrierType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setCarrierType(String carrierType) {
                this.carrierType = carrierType;
            }

            public int getCoin() {
                return coin;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public int getComplete() {
                return complete;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }

            public String getDoubleCarrierType() {
                return doubleCarrierType;
            }

            public void setDoubleCarrierType(String doubleCarrierType) {
                this.doubleCarrierType = doubleCarrierType;
            }

            public int getDoubleCoin() {
                return doubleCoin;
            }

            public void setDoubleCoin(int doubleCoin) {
                this.doubleCoin = doubleCoin;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public List<StationDrainageBean> getList() {
                return list;
            }

            public void setList(List<StationDrainageBean> list) {
                this.list = list;
            }

            public int getMax() {
                return max;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public int getNeedSeconds() {
                return needSeconds;
            }

            public void setNeedSeconds(int needSeconds) {
                this.needSeconds = needSeconds;
            }

            public String getPkg() {
                return pkg;
            }

            public void setPkg(String pkg) {
                this.pkg = pkg;
            }

            public RatePlanBean getRatePlan() {
                return ratePlan;
            }

            public int getReadCoin() {
                return readCoin;
            }

            public void setReadCoin(int readCoin) {
                this.readCoin = readCoin;
            }

            /**
             * Three int fields named CSJ, KS and YLH, each with a getter and setter. Nothing here
             * relates them to each other or checks their range.
             */
            public class RatePlanBean implements Serializable{
                private int CSJ;
                private int KS;
                private int YLH;

                public int getCSJ() {
                    return CSJ;
                }

                public void setCSJ(int CSJ) {
                    this.CSJ = CSJ;
                }

                public int getKS() {
                    return KS;
                }

                public void setKS(int KS) {
                    this.KS = KS;
                }

                public int getYLH() {
                    return YLH;
                }

                public void setYLH(int YLH) {
                    this.YLH = YLH;
                }
            }

        }
    }

    /**
     * Inner class holding one UseqqBean; through its enclosing link it can also hand out the outer
     * MyInfo's user block.
     */
    public class QqMsgBean implements Serializable{
        private UseqqBean useqq;

        public UseqqBean getUseqq() {
            return useqq;
        }

        public void setUseqq(UseqqBean useqq) {
            this.useqq = useqq;
        }

        // Returns the enclosing MyInfo's user message
        public UserMsgBean getUserMsg() {
            // Reads userMsg from the MyInfo this QqMsgBean was created inside, so it is the same
            // object that MyInfo.getUserMsg returns. It gives null when no outer object is
            // attached or when that object's userMsg is unset.
            return MyInfo.this != null ? MyInfo.this.userMsg : null;
        }

        /**
         * Three strings, name, qq and url, each null until set and stored without checks.
         */
        public class UseqqBean implements Serializable{

            private String name;
            private String qq;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }


    }

    /**
     * User values: a coin count, a surplus count, and idcode and mobile strings, all stored as
     * given.
     */
    public class UserMsgBean implements Serializable{

        private int coin;
        private String idcode;
        private String mobile;

        /**
         * These accessors sit above the surplus field they use; Java lets a method use a field
         * declared later in the class.
         */
        public int getSurplus() {
            return surplus;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }

        private int surplus;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getIdcode() {
            return idcode;
        }

        public void setIdcode(String idcode) {
            this.idcode = idcode;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}

/*
 * Holds the user task configuration: risk-app and user-message records, ad codes and rules,
 * channel and ip, offline data, a high-rate plan, a blessing message, share-news settings, and
 * several flags and ratios. Some fields get defaults from their initializers, such as both ratios
 * at 50 and showClickSeconds at 4. These defaults apply when an instance is built by its
 * constructor; Java deserialization restores stored values instead. Most nested beans are inner
 * classes tied to an enclosing instance, while HighRatePlanBean is static.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

/**
 * 用户返回的金币信息 分发渠道 返回
 */
public class UserTaskMsgBean implements Serializable {

    private UserRiskAppsBean userRiskApps; //风险APP
    private UserMsgBean userMsg;  //用户信息
    private boolean needReportClickAdEvent; //上报广点通广告广告点击数
    private String gromoreAppid;  // gromore appid
    /**
     * Kept separately from isAllSceneFlag and read through its own getter; neither flag has a
     * setter.
     */
    private boolean isSceneFlag; //场景按钮开关

    private FlowAdRulesBean flowAdRules;

    private GroAdcodeBean gromoreAdcodes;

    public boolean isAllSceneFlag() {
        return isAllSceneFlag;
    }

    public boolean isSceneFlag() {
        return isSceneFlag;
    }

    private boolean isAllSceneFlag;

    private String channel;  //渠道

    private String ip; //ip地址

    /**
     * Stored as adcode_v1 but read through getAdcode, so a search by getter name will not find the
     * field name.
     */
    private AdcodeBean adcode_v1;

    private VedioRulesBean vedioRules;

    /**
     * Read through getOfflineBean rather than a getter named after the field.
     */
    private OfflineBean offline;

    private HighRatePlanBean highRatePlan; //获取高价填充开关
    /**
     * Accessed through getBlessingBigMsgBean and setBlessingBigMsgBean, although the field itself
     * is named blessingBigMsg.
     */
    private BlessingBigMsgBean blessingBigMsg;
    private boolean showHigh;  //是否高价 默认false
    /**
     * Defaults to 50 for constructor-built instances and can be overwritten through
     * setVedioRateInVedioAndFull.
     */
    private int vedioRateInVedioAndFull = 50; //自己定义的广告选择比例 默认50

    /**
     * Defaults to 50 for constructor-built instances, the same as the ratio above, and is
     * independent of it.
     */
    private int cashOutInsertScreenRate = 50; //插屏广告选择比例默认50

    //是否显示点击广告
    private int showClickSeconds = 4;

    /**
     * The explicit false equals the boolean default.
     */
    private boolean showClick = false;

    public boolean isShowWechatTips() {
        return showWechatTips;
    }

    public void setShowWechatTips(boolean showWechatTips) {
        this.showWechatTips = showWechatTips;
    }

    private boolean showWechatTips;

    public ShareNewsBean getShareNews() {
        return shareNews;
    }

    public void setShareNews(ShareNewsBean shareNews) {
        this.shareNews = shareNews;
    }

    private ShareNewsBean shareNews;

    public boolean isNeedReportClickAdEvent() {
        return needReportClickAdEvent;
    }

    public void setNeedReportClickAdEvent(boolean needReportClickAdEvent) {
        this.needReportClickAdEvent = needReportClickAdEvent;
    }

    public boolean isShowHigh() {
        return showHigh;
    }

    public void setShowHigh(boolean showHigh) {
        this.showHigh = showHigh;
    }


    public int getShowClickSeconds() {
        return showClickSeconds;
    }
    public boolean isShowClick() {
        return showClick;
    }

    public void setShowClick(boolean showClick) {
        this.showClick = showClick;
    }

    public VedioRulesBean getVedioRules() {
        return vedioRules;
    }

    public int getVedioRateInVedioAndFull() {
        return vedioRateInVedioAndFull;
    }

    public void setVedioRateInVedioAndFull(int vedioRateInVedioAndFull) {
        this.vedioRateInVedioAndFull = vedioRateInVedioAndFull;
    }

    public void setCashOutInsertScreenRate(int cashOutInsertScreenRate) {
        this.cashOutInsertScreenRate = cashOutInsertScreenRate;
    }

    public int getCashOutInsertScreenRate() {
        return cashOutInsertScreenRate;
    }

    public BlessingBigMsgBean getBlessingBigMsgBean() {
        return blessingBigMsg;
    }


    public void setBlessingBigMsgBean(BlessingBigMsgBean blessingBigMsgBean) {
        this.blessingBigMsg = blessingBigMsgBean;
    }

    public HighRatePlanBean getHighRatePlan() {
        return highRatePlan;
    }

    public void setHighRatePlan(HighRatePlanBean highRatePlan) {
        this.highRatePlan = highRatePlan;
    }

    public String getGromoreAppid() {
        return gromoreAppid;
    }

    public void setGromoreAppid(String gromoreAppid) {
        this.gromoreAppid = gromoreAppid;
    }

    public AdcodeBean getAdcode() {
        return adcode_v1;
    }

    public OfflineBean getOfflineBean() {
        return offline;
    }

    public UserMsgBean getUserMsg() {
        return userMsg;
    }

    public UserRiskAppsBean getUserRiskApps() {
        return userRiskApps;
    }

    public GroAdcodeBean getGromoreAdcodes() {
        return gromoreAdcodes;
    }

    public String getChannel() {
        return channel;
    }

    public FlowAdRulesBean getFlowAdRules() {
        return flowAdRules;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Static nested class, so it needs no enclosing instance; it holds four int values with
     * getters only, each 0 unless populated.
     */
    public static class HighRatePlanBean implements Serializable {
        private int GROMORE;
        private int CSJ;

        public int getGROMORE() {
            return GROMORE;
        }

        public int getCSJ() {
            return CSJ;
        }

        public int getKS() {
            return KS;
        }

        public int getYLH() {
            return YLH;
        }

        private int KS;
        private int YLH;
    }



    /**
     * readCoin stays 0 until setReadCoin runs.
     */
    public class ShareNewsBean implements Serializable {

        private int readCoin;

        public int getReadCoin() {
            return readCoin;
        }

        public void setReadCoin(int readCoin) {
            this.readCoin = readCoin;
        }
    }

    /**
     * coin and doubleCoin are stored separately; doubleCoin is never computed from coin here, so
     * the sender supplies both, along with the surplus count and seconds.
     */
    public class BlessingBigMsgBean implements Serializable {
        private int doubleCoin;
        private int coin;
        private int surplusCount;
        private int surplusSeconds;

        public int getSurplusSeconds() {
            return surplusSeconds;
        }

        public void setSurplusSeconds(int surplusSeconds) {
            this.surplusSeconds = surplusSeconds;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getSurplusCount() {
            return surplusCount;
        }

        public void setSurplusCount(int surplusCount) {
            this.surplusCount = surplusCount;
        }

        public int getCoin() {
            return coin;
        }

        public int getDoubleCoin() {
            return doubleCoin;
        }

        public void setDoubleCoin(int doubleCoin) {
            this.doubleCoin = doubleCoin;
        }
    }
}

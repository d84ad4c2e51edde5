/*
 * Serializable data holder for a cash-out view: a coin count, a maximum cash-out amount as a
 * double, several text fields, a list of amount tiers and a nested object of integer counters.
 * Nearly every field can only be read; only isJDNewUser, JDUrl, a tier's canCashOut flag and
 * RTA_VEDIO have setters. Both nested classes are inner (non-static) classes, so each of their
 * instances belongs to an enclosing DrawcashBean instance.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

public class DrawcashBean implements Serializable {

    private int coin;
    private double maxCashout;
    private String openid;
    private VedioRules vedioRules;
    private String remark;
    private int vedioComplete;
    private String nickName;
    private List<CashOutMoneyArrBean> cashOutMoneyArr;

    private String drawcashHint;
    private String drawcashRule;
    /**
     * Defaults to true, and no method of this class changes it, so isOpenJDCash returns true
     * unless the field is assigned some other way.
     */
    private boolean openJDCash = true;
    private  boolean isJDNewUser;
    private String JDUrl=null;

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setIsJDNewUser(Boolean JDNewUser) {
        isJDNewUser = JDNewUser;
    }

    public void setJDUrl(String JDUrl) {
        this.JDUrl = JDUrl;
    }

    public List<CashOutMoneyArrBean> getCashOutMoneyArr() {
        return cashOutMoneyArr;
    }

    public int getCoin() {
        return coin;
    }

    public String getDrawcashHint() {
        return drawcashHint;
    }

    public String getDrawcashRule() {
        return drawcashRule;
    }

    /**
     * Autoboxes the primitive field, so this never returns null; it returns false until the setter
     * stores true.
     */
    public Boolean getIsJDNewUser() {
        return isJDNewUser;
    }

    public String getJDUrl() {
        return JDUrl;
    }

    public double getMaxCashout() {
        return maxCashout;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRemark() {
        return remark;
    }

    public int getVedioComplete() {
        return vedioComplete;
    }

    public VedioRules getVedioRules() {
        return vedioRules;
    }

    public boolean isOpenJDCash() {
        return openJDCash;
    }

    /**
     * One selectable cash-out tier; canCashOut is its only field with a setter, so a caller can
     * change a tier's availability flag in place while money, remark and vedio stay read-only.
     */
    public class CashOutMoneyArrBean implements Serializable {

        private double money;
        private String remark;
        private int vedio;
        private boolean canCashOut;

        public double getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public int getVedio() {
            return vedio;
        }

        public boolean isCanCashOut() {
            return canCashOut;
        }

        public void setCanCashOut(boolean canCashOut) {
            this.canCashOut = canCashOut;
        }
    }

    /**
     * Ten integer values, one per name; RTA_VEDIO is the only one with a setter, and the other
     * nine can only be read.
     */
    public class VedioRules implements Serializable{

        private int CORAL_VEDIO;
        private int CSJFULL_VEDIO;
        private int YLH_VEDIO;
        private int FL_VEDIO;
        private int CSJ_VEDIO;
        private int GROMORE_VEDIO;
        private int KS_VEDIO;
        private int RTA_VEDIO;
        private int SDHZ_VEDIO;
        private int OW_VEDIO;

        public int getCORAL_VEDIO() {
            return CORAL_VEDIO;
        }

        public int getCSJFULL_VEDIO() {
            return CSJFULL_VEDIO;
        }

        public int getCSJ_VEDIO() {
            return CSJ_VEDIO;
        }

        public int getFL_VEDIO() {
            return FL_VEDIO;
        }

        public int getGROMORE_VEDIO() {
            return GROMORE_VEDIO;
        }

        public int getKS_VEDIO() {
            return KS_VEDIO;
        }

        public int getOW_VEDIO() {
            return OW_VEDIO;
        }

        public int getRTA_VEDIO() {
            return RTA_VEDIO;
        }

        public int getSDHZ_VEDIO() {
            return SDHZ_VEDIO;
        }

        public int getYLH_VEDIO() {
            return YLH_VEDIO;
        }

        public void setRTA_VEDIO(int RTA_VEDIO) {
            this.RTA_VEDIO = RTA_VEDIO;
        }
    }
}

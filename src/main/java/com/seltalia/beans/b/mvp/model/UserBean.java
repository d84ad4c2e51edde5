/*
 * Holds a signed-in user response: a token, a keepOneAccountKey string and a ConsumerBean with
 * account, coin, profile and flag fields. The only setters are sumCoin and hasCasout on
 * ConsumerBean, so every other value arrives through direct field population such as
 * deserialization.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class UserBean implements Serializable {

    private ConsumerBean consumer;
    private String token;
    private String keepOneAccountKey;

    public ConsumerBean getConsumer() {
        return consumer;
    }

    /**
     * Returns the keepOneAccountKey field, although the method name differs from the field name.
     */
    public String getToKeepAnAccount() {
        return keepOneAccountKey;
    }

    public String getToken() {
        return token;
    }


    /**
     * Inner class, so each ConsumerBean holds a reference to its UserBean, and serializing it
     * writes that UserBean too.
     */
    public class ConsumerBean implements Serializable {

        private String alipay_account;
        private int coin;
        private String head;
        private String idcode;
        private String mobile;
        private String nickname;
        private String openid;
        /**
         * pk_id is a long, so ids beyond the int range fit.
         */
        private long pk_id;
        private String real_name;
        /**
         * surplus is a double, unlike the int coin beside it.
         */
        private double surplus;
        /**
         * sumCoin is a String while coin is an int, so arithmetic with it needs parsing, which
         * throws NumberFormatException on null or non-numeric text.
         */
        private String sumCoin;
        private boolean hasCasout;
        private boolean firstSignInApp;
        private String gameInfo;

        public String getAlipay_account() {
            return alipay_account;
        }

        public int getCoin() {
            return coin;
        }

        public String getHead() {
            return head;
        }

        public String getIdcode() {
            return idcode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickname;
        }

        public String getOpenid() {
            return openid;
        }

        public long getPk_id() {
            return pk_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public double getSurplus() {
            return surplus;
        }

        public String getSumCoin() {
            return sumCoin;
        }

        public void setSumCoin(String sumCoin) {
            this.sumCoin = sumCoin;
        }

        public boolean isFirstSignInApp() {
            return firstSignInApp;
        }

        public String getGameInfo() {
            return gameInfo;
        }

        public boolean isHasCasout() {
            return hasCasout;
        }

        public void setHasCasout(boolean hasCasout) {
            this.hasCasout = hasCasout;
        }
    }


}

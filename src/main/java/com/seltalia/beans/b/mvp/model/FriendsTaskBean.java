/*
 * Serializable container with two independent sections, each holding a count plus a list. The
 * challenge section's entries carry a title, button text, a status, a coin reward, remarks and a
 * carrier type; the friends section's entries carry a coin amount and profile strings. The nested
 * classes are inner classes two levels deep, so an entry object needs an enclosing section object,
 * which in turn needs an enclosing FriendsTaskBean. All fields have getters and setters that store
 * and return values unchanged.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * description: 我的好友页面  列表数据
 */

public class FriendsTaskBean implements Serializable {

    /**
     * Both sections are null until set, so callers reading getChallenge or getFriends must handle
     * null.
     */
    private ChallengeBean challenge;
    private FriendsBean friends;

    public ChallengeBean getChallenge() {
        return challenge;
    }

    public void setChallenge(ChallengeBean challenge) {
        this.challenge = challenge;
    }

    public FriendsBean getFriends() {
        return friends;
    }

    public void setFriends(FriendsBean friends) {
        this.friends = friends;
    }

    public class ChallengeBean implements Serializable {

        /**
         * complete is a separate int, not computed from list, so it can differ from the number of
         * entries with any given status.
         */
        private int complete;
        private List<ListBean> list;

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public class ListBean implements Serializable {

            private String title;
            private String button;
            /**
             * status is an int with no mapping here; setStatus stores any value.
             */
            private int status;
            private int rewardCoin;
            private String remarks;
            /**
             * carrierType is free text with no check against a fixed set.
             */
            private String carrierType;

            public String getButton() {
                return button;
            }

            public String getCarrierType() {
                return carrierType;
            }

            public String getRemarks() {
                return remarks;
            }

            public int getRewardCoin() {
                return rewardCoin;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public void setCarrierType(String carrierType) {
                this.carrierType = carrierType;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setRewardCoin(int rewardCoin) {
                this.rewardCoin = rewardCoin;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    public class FriendsBean implements Serializable {

        /**
         * friendSum is set independently of list; for example, a friendSum of 10 with a list of 3
         * entries is accepted.
         */
        private int friendSum;
        private List<ListBeanX> list;

        public int getFriendSum() {
            return friendSum;
        }

        public void setFriendSum(int friendSum) {
            this.friendSum = friendSum;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public class ListBeanX implements Serializable{

            /**
             * The field is named coin, but its accessors are getSumCoin and setSumCoin; both read
             * and write this same field.
             */
            private int coin;
            private String head;
            private String idcode;
            private String mobile;
            private String nickName;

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
                return nickName;
            }

            public int getSumCoin() {
                return coin;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public void setIdcode(String idcode) {
                this.idcode = idcode;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setSumCoin(int coin) {
                this.coin = coin;
            }
        }
    }
}

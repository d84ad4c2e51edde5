package com.seltalia.beans.b.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 捐赠
 */
public class ContributionBean implements Serializable {

    /**
     * The input key "list" fills contributionLists, which is null if that key is missing.
     */
    @SerializedName("list")
    public List<ContributionList> contributionLists;

    public Integer status = 0;

    public Integer coin = 0;
    public String cash1;
    public String cash2;
    public String need1;
    public String need2;

    public String getCash1() {
        return cash1;
    }

    public String getCash2() {
        return cash2;
    }

    public Integer getCoin() {
        return coin;
    }

    public List<ContributionList> getContributionLists() {
        return contributionLists;
    }

    public String getNeed1() {
        return need1;
    }

    public String getNeed2() {
        return need2;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCash1(String cash1) {
        this.cash1 = cash1;
    }

    public void setCash2(String cash2) {
        this.cash2 = cash2;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setContributionLists(List<ContributionList> contributionLists) {
        this.contributionLists = contributionLists;
    }

    public void setNeed1(String need1) {
        this.need1 = need1;
    }

    public void setNeed2(String need2) {
        this.need2 = need2;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public class ContributionList implements Serializable {
        /**
         * Each entry's coin is a list of strings rather than numbers, so callers must parse the
         * items themselves.
         */
        private List<String> coin;
        private String img;
        private String name;

        public List<String> getCoin() {
            return coin;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public void setCoin(List<String> coin) {
            this.coin = coin;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

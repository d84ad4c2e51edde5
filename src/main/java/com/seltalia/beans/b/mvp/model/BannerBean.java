/*
 * Banner payload made of a show flag plus a list of ListBean entries, each holding title, image
 * and link strings. show defaults to false and list to null when absent, so a caller must
 * null-check the list even when show is true.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

public class BannerBean implements Serializable {

    private boolean show;
    private List<ListBean> list;

    public boolean isShow() {
        return show;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public class ListBean implements Serializable{

        private String sid;
        private String title;
        private String imgUrl;
        private String url;
        private String toUrl;

        /**
         * The accessors are named id, but the backing field is sid. A field-based JSON mapper
         * therefore reads the key "sid", while a getter/setter-based one sees a property called
         * "id".
         */
        public String getId() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getToUrl() {
            return toUrl;
        }

        public void setId(String sid) {
            this.sid = sid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }
    }
}

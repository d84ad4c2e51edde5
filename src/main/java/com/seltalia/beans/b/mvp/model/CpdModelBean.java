/*
 * Response envelope holding an int code, a message string and a DataBean payload. The payload
 * carries uuid, uukey and a list of MaterialsBean items. Each material has descriptive strings, a
 * TrackerBean of per-event URL lists and a list of AssetsBean media entries. All nested classes
 * here are static, so they need no enclosing instance and Java serialization writes none. Getters
 * apply no defaults beyond Java's own (0 for ints, null otherwise), so callers should null-check
 * data, materials, tracker and assets at each level.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

public class CpdModelBean implements Serializable{

    /**
     * A primitive int, so a response lacking code reads 0, indistinguishable from an explicit 0.
     */
    private int code;
    private String message;
    /**
     * Null when the response carries no data object; check it before calling getUuid or
     * getMaterials.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        private String uuid;
        private String uukey;
        private List<MaterialsBean> materials;

        public String getUuid() {
            return uuid;
        }

        public String getUukey() {
            return uukey;
        }

        public List<MaterialsBean> getMaterials() {
            return materials;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setUukey(String uukey) {
            this.uukey = uukey;
        }

        public void setMaterials(List<MaterialsBean> materials) {
            this.materials = materials;
        }

        /**
         * One material item. Its setters replace whole values, including list references, and do
         * no checks.
         */
        public static class MaterialsBean implements Serializable{

            private String description;
            private String icons;
            private String md5;
            /**
             * Held as int, so only sizes up to Integer.MAX_VALUE (2147483647) fit.
             */
            private int bytes;
            /**
             * Typed Object, so whatever JSON shape arrives is kept as-is. A mapper such as Gson
             * stores a String, Double, List or Map at runtime, so check the type before casting.
             * The same holds for dl_count, star, app_ver_code, app_ver_name and app_name.
             */
            private Object intro;
            private TrackerBean tracker;
            /**
             * app_url and app_apk_name keep the snake_case of their input keys, and so do their
             * getters. Renaming either field changes the key it is read from.
             */
            private String app_url;
            private Object dl_count;
            private Object star;
            private String title;
            private String app_apk_name;
            private Object app_ver_code;
            private Object app_ver_name;
            private Object app_name;
            private List<AssetsBean> assets;

            public String getApp_apk_name() {
                return app_apk_name;
            }

            public Object getApp_name() {
                return app_name;
            }

            public String getApp_url() {
                return app_url;
            }

            public Object getApp_ver_code() {
                return app_ver_code;
            }

            public Object getApp_ver_name() {
                return app_ver_name;
            }

            public List<AssetsBean> getAssets() {
                return assets;
            }

            public int getBytes() {
                return bytes;
            }

            public String getDescription() {
                return description;
            }

            public Object getDl_count() {
                return dl_count;
            }

            public String getIcons() {
                return icons;
            }

            public Object getIntro() {
                return intro;
            }

            public String getMd5() {
                return md5;
            }

            public Object getStar() {
                return star;
            }

            public String getTitle() {
                return title;
            }

            public TrackerBean getTracker() {
                return tracker;
            }

            public void setApp_apk_name(String app_apk_name) {
                this.app_apk_name = app_apk_name;
            }

            public void setApp_name(Object app_name) {
                this.app_name = app_name;
            }

            public void setApp_url(String app_url) {
                this.app_url = app_url;
            }

            public void setApp_ver_code(Object app_ver_code) {
                this.app_ver_code = app_ver_code;
            }

            public void setApp_ver_name(Object app_ver_name) {
                this.app_ver_name = app_ver_name;
            }

            public void setAssets(List<AssetsBean> assets) {
                this.assets = assets;
            }

            public void setBytes(int bytes) {
                this.bytes = bytes;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDl_count(Object dl_count) {
                this.dl_count = dl_count;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setIntro(Object intro) {
                this.intro = intro;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setStar(Object star) {
                this.star = star;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTracker(TrackerBean tracker) {
                this.tracker = tracker;
            }

            /**
             * Keeps one list of URL strings per event name. A list is null when its key is absent,
             * and it may hold several URLs for one event.
             */
            public static class TrackerBean implements Serializable{
                private List<String> download_start;
                private List<String> download_finish;
                /**
                 * The field name is the input key exactly as written, so renaming it to any other
                 * spelling stops this list from being filled.
                 */
                private List<String> clikc;
                private List<String> show;
                private List<String> install_finish;
                private List<String> install_start;
                private List<String> activation;

                public List<String> getActivation() {
                    return activation;
                }

                public List<String> getClikc() {
                    return clikc;
                }

                public List<String> getDownload_finish() {
                    return download_finish;
                }

                public List<String> getDownload_start() {
                    return download_start;
                }

                public List<String> getInstall_finish() {
                    return install_finish;
                }

                public List<String> getInstall_start() {
                    return install_start;
                }

                public List<String> getShow() {
                    return show;
                }

                public void setActivation(List<String> activation) {
                    this.activation = activation;
                }

                public void setClikc(List<String> clikc) {
                    this.clikc = clikc;
                }

                public void setDownload_finish(List<String> download_finish) {
                    this.download_finish = download_finish;
                }

                public void setDownload_start(List<String> download_start) {
                    this.download_start = download_start;
                }

                public void setInstall_finish(List<String> install_finish) {
                    this.install_finish = install_finish;
                }

                public void setInstall_start(List<String> install_start) {
                    this.install_start = install_start;
                }

                public void setShow(List<String> show) {
                    this.show = show;
                }
            }

            /**
             * One media entry: width and height are ints defaulting to 0, url is a String, and
             * every other field is an Object whose runtime type depends on the input.
             */
            public static class AssetsBean implements Serializable{

                private Object title;
                private Object duration;
                private Object logo_url;
                /**
                 * A missing size reads 0, so code that divides by width or height, for example to
                 * get an aspect ratio, must guard against zero first.
                 */
                private int height;
                private int width;
                private Object star;
                private Object data;
                private Object comment_num;
                private Object creative_type;
                private Object cover_url;
                private String url;

                public Object getComment_num() {
                    return comment_num;
                }

                public Object getCover_url() {
                    return cover_url;
                }

                public Object getCreative_type() {
                    return creative_type;
                }

                public Object getData() {
                    return data;
                }

                public Object getDuration() {
                    return duration;
                }

                public int getHeight() {
                    return height;
                }

                public Object getLogo_url() {
                    return logo_url;
                }

                public Object getStar() {
                    return star;
                }

                public Object getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }

                public int getWidth() {
                    return width;
                }

                public void setComment_num(Object comment_num) {
                    this.comment_num = comment_num;
                }

                public void setCover_url(Object cover_url) {
                    this.cover_url = cover_url;
                }

                public void setCreative_type(Object creative_type) {
                    this.creative_type = creative_type;
                }

                public void setData(Object data) {
                    this.data = data;
                }

                public void setDuration(Object duration) {
                    this.duration = duration;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setLogo_url(Object logo_url) {
                    this.logo_url = logo_url;
                }

                public void setStar(Object star) {
                    this.star = star;
                }

                public void setTitle(Object title) {
                    this.title = title;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }
        }
    }
}

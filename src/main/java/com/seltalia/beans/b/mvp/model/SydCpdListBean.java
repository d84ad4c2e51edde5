/*
 * Models a response envelope: an int code, a message and a DataBean payload, all read-only.
 * DataBean carries a list of MaterialsBean, an Integer offset list and two string ids. Each
 * MaterialsBean describes one app (apk name, name, url, version code and name, bytes, md5, icons,
 * description) with assets and a TrackerBean of seven string lists. None of the classes has
 * setters, so values come only from reflection or deserialization.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

public class SydCpdListBean implements Serializable {
    private int code;
    private String message;
    /**
     * Null when the payload is absent, so check it before calling getData's accessors.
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

    public class DataBean implements Serializable {
        private List<MaterialsBean> materials;
        /**
         * Elements are boxed Integers, so a null element throws NullPointerException when unboxed.
         */
        private List<Integer> offset;
        private String uuid;
        private String uukey;

        public List<MaterialsBean> getMaterials() {
            return materials;
        }

        public List<Integer> getOffset() {
            return offset;
        }

        public String getUuid() {
            return uuid;
        }

        public String getUukey() {
            return uukey;
        }

        public class MaterialsBean implements Serializable {
            private String app_apk_name;
            private String app_name;
            private String app_url;
            /**
             * Boxed, so it may be null, and unboxing it to int throws NullPointerException.
             */
            private Integer app_ver_code;
            private String app_ver_name;
            private List<AssetsBean> assets;
            /**
             * Integer tops out at 2,147,483,647, so no larger byte count can be held here.
             */
            private Integer bytes;
            /**
             * Typed as Object, like dl_count, duration, intro, star and title, so the runtime type
             * depends on the deserializer and callers must check it before casting.
             */
            private Object creative_type;
            private String description;
            private Object dl_count;
            private Object duration;
            private String icons;
            private Object intro;
            private String md5;
            private Object star;
            private Object title;
            private TrackerBean tracker;

            public String getApp_apk_name() {
                return app_apk_name;
            }

            public String getApp_name() {
                return app_name;
            }

            public String getApp_url() {
                return app_url;
            }

            public Integer getApp_ver_code() {
                return app_ver_code;
            }

            public String getApp_ver_name() {
                return app_ver_name;
            }

            public List<AssetsBean> getAssets() {
                return assets;
            }

            public Integer getBytes() {
                return bytes;
            }

            public Object getCreative_type() {
                return creative_type;
            }

            public String getDescription() {
                return description;
            }

            public Object getDl_count() {
                return dl_count;
            }

            public Object getDuration() {
                return duration;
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

            public Object getTitle() {
                return title;
            }

            public TrackerBean getTracker() {
                return tracker;
            }

            /**
             * Its three fields have no accessors, so they can be read only through reflection.
             */
            public class AssetsBean implements Serializable {
                private Object height;
                private String url;
                private Object width;
            }

            /**
             * Each getter returns the stored list itself, not a copy, so a caller that modifies it
             * changes the bean; any list may be null.
             */
            public class TrackerBean implements Serializable {
                private List<String> activation;
                private List<String> clikc;
                private List<String> download_finish;
                private List<String> download_start;
                private List<String> install_finish;
                private List<String> install_start;
                private List<String> show;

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
            }
        }
    }
}

package com.tz.sdk.core.ad;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 广告数据的抽象父类。
 *
 * <p>
 * 广告数据内部其他内容可由接入者通过 origin 自行解析。
 *
 * <pre><code>
 * public ADSource adSource;
 * public String adType;
 * public String positionId;
 * public String downloadUrl;
 * public String packageName;
 * public String id;
 * public String title;
 * public String description;
 * public String cta;
 * public String image;
 * public String icon;
 * public List&lt;String&gt; imageList;
 * public String h5Url;
 * public Object origin;
 * public Object extra;
 * </code></pre>
 */
public abstract class ADModel {

    /**
     * 该广告数据的来源。
     */
    public ADSource adSource;

    /**
     * 该广告的类型。
     */
    public String adType;

    /**
     * 该广告所属的广告位 ID。
     */
    public String positionId;

    /**
     * 该广告的下载地址。
     */
    public String downloadUrl;

    /**
     * 该广告包装的应用的包名。
     */
    public String packageName;

    /**
     * 该广告的标题。
     */
    public String title;

    /**
     * 该广告的描述和文字介绍。
     */
    public String description;

    /**
     * 该广告引导信息。
     */
    public String cta;

    /**
     * 该广告的图片链接。
     */
    public String image;

    /**
     * 该广告的图标链接。
     */
    public String icon;

    /**
     * 该广告包含的所有图片的链接列表。
     */
    public List<String> imageList;

    /**
     * 该广告包含的 H5 链接。
     */
    public String h5Url;

    /**
     * 广告的 id 值。
     */
    public String id;

    /**
     * 原始数据。
     */
    public Object origin;

    /**
     * 外部扩展数据，用以支持非常规自定义需求。
     */
    public Object extra;

    /**
     * 构造方法。
     *
     * @param origin 原始数据。
     */
    public ADModel(Object origin) {
        // origin is assigned before initValue, so implementations can read it there. initValue
        // runs inside this constructor, before any subclass field initializer or constructor body.
        // Subclass fields read in initValue still hold defaults. A subclass field with an
        // initializer is reset after initValue assigns it.
        this.origin = origin;
        initValue();
    }

    public ADSource getAdSource() {
        return adSource;
    }

    public String getAdType() {
        return adType;
    }

    public String getCta() {
        return cta;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Object getExtra() {
        return extra;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this model.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public Object getOrigin() {
        return origin;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 给各变量赋值。
     */
    public abstract void initValue();

    /**
     * @return 广告关联的应用是否已安装。
     */
    public abstract boolean isAppInstalled(@Nullable Context context);

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    @Override
    public String toString() {
        return "ADModel{" +
                "adSource=" + adSource +
                ", adType='" + adType + '\'' +
                ", positionId='" + positionId + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", cta='" + cta + '\'' +
                ", image='" + image + '\'' +
                ", icon='" + icon + '\'' +
                ", imageList=" + imageList +
                ", h5Url='" + h5Url + '\'' +
                ", origin=" + origin +
                ", extra=" + extra +
                '}';
    }
}

/*
 * Enumerates the eight ad lifecycle events, from exposure and click through app download, install
 * and activation to task submission and task success. Each constant carries a numeric id, a
 * display name, and a short code string that the getter documents as the value used for reporting.
 */
package com.tz.sdk.core.ad;

/**
 * 广告事件。
 *
 * <p>
 * 目前分为以下几种:
 *
 * <ul>
 *     <li>广告展示</li>
 *     <li>广告点击</li>
 *     <li>开始下载应用</li>
 *     <li>下载应用完成</li>
 *     <li>安装应用完成</li>
 *     <li>激活应用</li>
 *     <li>提交任务</li>
 *     <li>任务成功</li>
 * </ul>
 */
public enum ADEvent {

    /**
     * 广告曝光。
     */
    Show(1, "曝光", "show"),
    /**
     * 广告点击。
     */
    Click(2, "点击", "click"),
    /**
     * 开始下载广告包。
     */
    Download_Start(3, "开始下载", "down_start"),
    /**
     * 广告包下载完成。
     */
    Download_Success(4, "下载成功", "down_succeed"),
    /**
     * 广告应用已安装。
     */
    Install_Success(5, "安装成功", "install"),
    /**
     * 广告应用已激活。
     */
    Activated(6,"激活打开","active"),
    /**
     * 任务提交。
     */
    Submit(7,"提交任务","submit"),
    /**
     * 任务通过。
     */
    Submit_Success(8,"任务成功","submit_succeed");

    public int mId;
    public String mName;
    public String mCode;

    /**
     * The three values are fixed per constant. Ids run 1 to 8 in declaration order, so for every
     * constant shown the id equals ordinal() + 1.
     */
    ADEvent(int id, String name, String code) {
        mId = id;
        mName = name;
        mCode = code;
    }

    /**
     * 广告事件代码，用于上报。
     */
    public String getCode() {
        // For example, Download_Success reports "down_succeed" and Install_Success reports
        // "install".
        return mCode;
    }

    /**
     * 广告事件 ID。
     */
    public int getId() {
        return mId;
    }

    /**
     * 广告事件名称。
     */
    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "ADEvent{" +
                "mId=" + mId +
                ", mName='" + mName + '\'' +
                ", mCode='" + mCode + '\'' +
                '}';
    }
}

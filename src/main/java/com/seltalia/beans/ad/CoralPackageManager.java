/*
 * Keeps a persisted list of installed ad app entries and answers whether one is already recorded.
 * The single, lazily created instance reads the list from ConfigPrefs under the key
 * "CoralPackageBean" once, in its constructor, and serves every query from that in-memory copy.
 * addPackage appends to it and writes the whole bean back under the same key, so storage is only
 * ever written, never re-read.
 */
package com.seltalia.beans.ad;

import com.google.gson.Gson;
import com.seltalia.beans.app.utils.ConfigPrefs;
import com.seltalia.beans.app.utils.LogUtil2;

import java.util.ArrayList;
import java.util.Objects;

/**
 *     desc   : 应用管理
 */

public class CoralPackageManager {
    private static CoralPackageManager instance;
    private CoralPackageBean packageList;

    private CoralPackageManager() {
        packageList = ConfigPrefs.getInstance().getBean("CoralPackageBean", CoralPackageBean.class);
        // The stored bean may be absent, so an empty one is used; its inner list can still be
        // null, which addPackage and hasPackage both allow for.
        if (packageList== null){
            packageList = new CoralPackageBean();
        }
    }

    public static CoralPackageManager getInstance() {
        if(instance == null){
            LogUtil2.logTagged("CoralPackageManage","创建-CoralPackageManage");
            instance = new CoralPackageManager();
        }
        return instance;
    }

    /**
     * 本地保存安装的包
     */
    public void addPackage(CoralItem bean) {
        LogUtil2.logTagged("CoralPackageManage","本地添加安装的包 addPackage");
        if(bean==null){
            LogUtil2.logTagged("CoralPackageManage","本地添加安装的包 失败 原因:bean == null ");
            return;
        }
        if(packageList.getListBean()==null){
            packageList.setListBean(new ArrayList<>());
        }
        // Entries are not checked for duplicates, so adding the same item twice stores it twice
        // and persists both.
        packageList.getListBean().add(bean);
        LogUtil2.logTagged("CoralPackageManage","本地添加安装的包成功 bean："+new Gson().toJson(bean));
        ConfigPrefs.getInstance().putBean("CoralPackageBean", packageList);
    }

    /**
     * 查询是否安装该应用
     */
    public boolean hasPackage(String packageId, String name, String description) {
        LogUtil2.logTagged("CoralPackageManage","查询本地安装的包 ackageId="+packageId+"__name="+name+"___description="+description);
        if (packageList == null||packageList.getListBean()==null) {
            LogUtil2.logTagged("CoralPackageManage","查询本地安装的包 当前本地还没有下载过应用");
            return false;
        }
        for (CoralItem item : packageList.getListBean()) {
            // A match on title or on description alone counts as installed, and packageId takes no
            // part. Objects.equals treats two nulls as equal, so a null name matches any stored
            // item whose title is null.
            if (Objects.equals(item.getCoralTitle(), name)||
                    Objects.equals(item.getCoralDesc(), description)) {
                LogUtil2.logTagged("CoralPackageManage","Objects.equals(item.getName(), name) ||\n" +
                        "                    Objects.equals(item.getDescription(), description) 本地存在");
                return true;
            }
        }
        LogUtil2.logTagged("CoralPackageManage","查询本地安装的包 当前本地没有");
        return false;
    }
}

/*
 * Checks which advertised download entries already have a matching app installed on the device, so
 * callers can hide them. filterDrainageByInstalledApps scans the device on an IO thread through
 * getLauncherApps. It compares each entry's package name with the installed list. The matching
 * entry keys go back to the caller's PackageCallback on the main thread, and any failure also
 * arrives there through onError.
 */
package com.seltalia.beans.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import cc.ads.AppManager;
import cc.ads.IoSchedulers;
import cc.ads.SchedulerUtils;

import com.seltalia.beans.b.mvp.model.StationDrainageBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppFilterUtil {
    /**
     * 根据已安装的APP过滤剔除渠道下载信息
     */
    public static void filterDrainageByInstalledApps(final List<StationDrainageBean> beans, final PackageCallback callback) {

        // An empty or null list is reported as an error straight away, on the calling thread, and
        // no background work is started.
        if (beans == null || beans.size() == 0) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        // A new list is built for each call and filled inside the subscriber. It is the value
        // passed to onNext.
        final List<String> localKeys = new ArrayList<>();
        rx.Observable.<List<String>>create(subscriber -> {
            try {
                // The scan needs a Context, taken from whatever activity AppManager currently
                // reports. It runs here, off the main thread, because getLauncherApps loads a
                // label and an icon for every launchable app.
                List<LocalAppInfo> localAppIds = getLauncherApps(AppManager.getAppManager().getCurrentActivity());
                // A device that reports no launchable apps other than this one counts as a
                // failure, not as an empty result.
                if (localAppIds == null || localAppIds.size() == 0) {
                    subscriber.onError(new Exception("localAppId 为空"));
                    return;
                } else {
                    // Nested scan over every entry and every installed app. A null package name on
                    // an entry throws here, and the catch below turns that into onError.
                    for (int i = 0; i < beans.size(); i++) {
                        //本地已安装
                        for (int k = 0; k < localAppIds.size(); k++) {
                            // Only entries with status 0 are candidates for filtering. An entry
                            // whose package is installed but whose status is anything else is
                            // kept. Duplicate entries with the same installed package each add
                            // their key, so the result can hold repeats.
                            if (beans.get(i).getPkg().equals(localAppIds.get(k).getPackageName()) && beans.get(i).getStatus() == 0) {
                                //包名一致且状态为0，记录需要过滤的key
                                localKeys.add(beans.get(i).getKey());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
            subscriber.onNext(localKeys);
        }).subscribeOn(IoSchedulers.io()).observeOn(SchedulerUtils.mainThread()).subscribe(new rx.Observer<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onNext(List<String> keys) {
                if (callback != null) {
                    callback.onResult(keys);
                }
            }

        });

    }

    /**
     * Returns apps that are both installed and have a CATEGORY_LAUNCHER activity, excluding this
     * app itself. The result is the intersection of the two package sets, with the label and icon
     * loaded for each entry.
     */
    public static List<LocalAppInfo> getLauncherApps(Context context) {
        final PackageManager pm = context.getPackageManager();
        //获取手机内所有应用
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        List<LocalAppInfo> applist = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Launcher activities are collected into a set first, so each installed package is checked
        // with one hash lookup instead of a scan of the whole activity list.
        List<ResolveInfo> launchablePackages = context.getPackageManager().queryIntentActivities(intent, 0);
        // Gets all the packages that can be accessed with Intent.CATEGORY_LAUNCHER
        Set<String> launchablePkgNames = new HashSet<String>();
        for (ResolveInfo ri : launchablePackages) {
            launchablePkgNames.add(ri.activityInfo.packageName);
        }
        for (ApplicationInfo app : packages) {
            if (launchablePkgNames.contains(app.packageName)) {
                // The app's own package is skipped, so it never counts as an installed target.
                if (!app.packageName.equals(context.getPackageName())) {
                    String appName = app.loadLabel(pm).toString();
                    Drawable appIcon = app.loadIcon(pm);
                    applist.add(new LocalAppInfo(app.packageName, appName, appIcon, 0));
                }


            }


        }
        return applist;
    }
}

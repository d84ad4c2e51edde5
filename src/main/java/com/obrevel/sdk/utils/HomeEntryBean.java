/*
 * Serializable description of one home-screen entry, whose type string decides where a tap leads.
 * getLaunchIntent maps the type to an intent: an in-app web view or the system browser for
 * link_url, the daily sign screen, or the everyday screen. launch starts that intent and does
 * nothing for any other type. initRandomTaskBean picks one of taskBeans at random and caches it in
 * randomTaskBean.
 */
package com.obrevel.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Keep;

import com.obrevel.sdk.daily_sign.CylaTiaActivity;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.webview.MyWebview;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

@Keep
public class HomeEntryBean implements Serializable {
    /**
     * 使用系统自带的浏览器
     */
    public static final String BROWSER = "browser";
    public static final String DAILY_SIGN = "daily_sign";
    public static final String EVERYDAY88 = "everyday88";

    public String label;
    //类型
    public String type;
    public String url;
    //点击跳转链接
    public String link_url;
    //主标题
    public String title;
    //子标题
    public String subTitle;
    public String hint;
    //赚取的总金额
    public String rewardTotal;
    //用户获得的
    public String reward;
    public String rewardExtra;
    public String rewardExtraType;
    //按钮文字
    public String btnText;
    public List<TaskBean> taskBeans;

    // 从 taskBeans 中随机选出的任务
    public TaskBean randomTaskBean;

    public String closeBtnImg;

    public String task_id;

    public TaskBean initRandomTaskBean() {
        // nextInt needs a positive bound, so an empty taskBeans throws IllegalArgumentException
        // and a null list throws NullPointerException. With 3 tasks the index is 0, 1 or 2.
        int index = new Random().nextInt(taskBeans.size());
        randomTaskBean = taskBeans.get(index);
        return randomTaskBean;
    }

    public void launch(Context context) {
        Intent intent = getLaunchIntent(context);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public Intent getLaunchIntent(Context context) {
        Intent intent = null;
        // The literal "webview" opens link_url in MyWebview with no title, type "normaltype" and
        // an empty summary. Unmatched or null types leave the intent null.
        if ("webview".equals(type)) {
            intent = MyWebview.buildIntent(context, null, link_url, "normaltype", "");
        } else if (BROWSER.equals(type)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
        } else if (isCylaTiaType()) {
            intent = CylaTiaActivity.createIntent(context);
        } else if (isEveryday88Type()) {
            intent = new Intent(context, Everyday188Activity.class);
        }
        return intent;
    }

    public boolean isCylaTiaType() {
        return DAILY_SIGN.equals(type);
    }

    public boolean isEveryday88Type() {
        return EVERYDAY88.equals(type);
    }
}

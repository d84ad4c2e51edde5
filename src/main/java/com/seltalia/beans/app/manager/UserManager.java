/*
 * Stores and reads the signed-in user's fields and several one-time UI flags in SecurePrefs under
 * fixed string keys. saveUser writes the fields from a server UserBean, the getters read them
 * back, and clearUser removes the account keys and drops the singleton so the next getInstance
 * builds a new one. Most methods return null, false or nothing when preferences is null;
 * getUserSumGold and isShowShreddedHair read without that check. The other managers here treat a
 * non-empty getUserId as the sign that a user is logged in.
 */
package com.seltalia.beans.app.manager;

import android.text.TextUtils;

import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.mvp.model.UserBean;
import com.seltalia.beans.app.utils.SecurePrefs;

public class UserManager {

    /**
     * Lazy singleton without synchronization, recreated after clearUser sets it back to null.
     */
    private static UserManager instance;

    private SecurePrefs preferences;


    public static UserManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new UserManager();
            return instance;
        }
    }


    private UserManager() {
        initPreferences();
    }

    private void initPreferences() {
        preferences = SecurePrefs.getInstance(WenshuApplication.getContext());
    }

    /**
     * Keys left in place here, such as mobile, user_sum_gold, HAS_CASOUT and the guide and popup
     * flags, survive a logout, so getMobile can still return the previous user's number.
     */
    public void clearUser() {
        if (preferences == null) {
            return;
        }

        preferences.remove("userId");
        preferences.remove("codeId");
        preferences.remove("tokenId");
        preferences.remove("realName");
        preferences.remove("is_temp_user");
        preferences.remove("alipay_account");
        preferences.remove("user_gold");
        preferences.remove("user_cash");
        preferences.remove("user_old");

        preferences.remove("wx_openid");
        preferences.remove("wx_name");
        preferences.remove("wx_header");

        // The next getInstance builds a fresh manager; callers still holding the old one keep
        // working through its own preferences field.
        instance = null;
    }

    public void saveUser(UserBean userBean) {
        if (preferences == null) {
            return;
        }
        // A null userBean throws here, since its getters are called without a check.
        UserBean.ConsumerBean user = userBean.getConsumer();
        String token = userBean.getToken();
        // The token is saved even when the consumer is missing; a null token leaves the stored one
        // unchanged.
        if (null != token) {
            preferences.putString("tokenId", token);
        }
        if (user == null) {
            return;
        }
        String usermobile = user.getMobile();
        String wxOpenId = user.getOpenid();
        // is_temp_user holds mobile and openid concatenated, so a non-empty value means the user
        // has at least one of them; e.g. mobile "m" with a null openid stores "mnull".
        if (TextUtils.isEmpty(usermobile) && TextUtils.isEmpty(wxOpenId)) {
            //说明是匿名用户
            preferences.remove("is_temp_user");
        } else {
            //非匿名用户，手机号和wxOpenid中的其中一个不为空。
            preferences.putString("is_temp_user", usermobile + wxOpenId);
        }
        preferences.putString("userId", String.valueOf(user.getPk_id()));
        preferences.putString("codeId", user.getIdcode());
        preferences.putString("mobile", usermobile);
        preferences.putString("alipay_account", user.getAlipay_account());
        preferences.putString("user_gold", String.valueOf(user.getCoin()));
        // Formats the balance with two decimals, e.g. 3.5 is stored as "3.50".
        preferences.putString("user_cash", String.format("%.2f", user.getSurplus()));
        preferences.putString("user_sum_gold", String.valueOf(user.getSumCoin()));
        // user_old is true when this is not the user's first sign-in.
        preferences.putBoolean("user_old", !user.isFirstSignInApp());

        preferences.putString("wx_name", user.getNickName());
        preferences.putString("wx_header", user.getHead());
        preferences.putString("wx_openid", wxOpenId);
        boolean has = user.isHasCasout();
        preferences.putBoolean("HAS_CASOUT", has);
    }

    public String getUserId() {
        if (preferences == null) {
            return null;
        }

        return preferences.getString("userId");
    }

    public String getCodeId() {
        if (preferences == null) {
            return null;
        }

        return preferences.getString("codeId");
    }

    public String getTokenId() {
        if (preferences == null) {
            return null;
        }

        return preferences.getString("tokenId");
    }

    public String getMobile() {
        if (preferences == null) {
            return null;
        }

        return preferences.getString("mobile");
    }

    public String getWxOpenId() {
        if (preferences == null) {
            return null;
        }

        return preferences.getString("wx_openid");
    }

    public String getWxName() {
        if (preferences == null) {
            return null;
        }

        return preferences.getString("wx_name");
    }

    public String getWxHeader() {
        if (preferences == null) {
            return null;
        }

        return preferences.getString("wx_header");
    }

    /**
     * The flags below read false when missing or when preferences is null, and clearUser leaves
     * them untouched.
     */
    public boolean isFriendsDividendFirstTime() {
        if (preferences == null) {
            return false;
        }

        return preferences.getBoolean("FRIENDS_DIVIDEND_FOR_THE_FIRST_TIME", false);
    }

    public void setFriendsDividendFirstTime(boolean isFriendsDividendFirstTime) {
        if (preferences == null) {
            return;
        }

        preferences.putBoolean("FRIENDS_DIVIDEND_FOR_THE_FIRST_TIME", isFriendsDividendFirstTime);
    }

    public boolean isFrontPageGuideShown() {
        if (preferences == null) {
            return false;
        }

        return preferences.getBoolean("FRONT_PAGE_GUIDE", false);
    }

    public void setFrontPageGuideShown(boolean isFrontPageGuideShown) {
        if (preferences == null) {
            return;
        }

        preferences.putBoolean("FRONT_PAGE_GUIDE", isFrontPageGuideShown);
    }

    public boolean isWelfarePopupShown() {
        if (preferences == null) {
            return false;
        }

        return preferences.getBoolean("WELFARE_POP_UP_WINDOWS", false);
    }

    public void setWelfarePopupShown(boolean isWelfarePopupShown) {
        if (preferences == null) {
            return;
        }

        preferences.putBoolean("WELFARE_POP_UP_WINDOWS", isWelfarePopupShown);
    }

    public boolean isTaskCenterGuideShown() {
        if (preferences == null) {
            return false;
        }

        return preferences.getBoolean("TASK_CENTER_GUIDE", false);
    }

    public void setTaskCenterGuideShown(boolean isTaskCenterGuideShown) {
        if (preferences == null) {
            return;
        }

        preferences.putBoolean("TASK_CENTER_GUIDE", isTaskCenterGuideShown);
    }

    public boolean isWelfareCenterGuideShown() {
        if (preferences == null) {
            return false;
        }

        return preferences.getBoolean("WELFARE_CENTER_GUIDE", false);
    }

    public void setWelfareCenterGuideShown(boolean isWelfareCenterGuideShown) {
        if (preferences == null) {
            return;
        }

        preferences.putBoolean("WELFARE_CENTER_GUIDE", isWelfareCenterGuideShown);
    }


    public String getUserSumGold() {
        return preferences.getString("user_sum_gold");
    }

    /**
     * Overwrites the formatted value saveUser wrote; the caller's string is stored as given.
     */
    public void setUserCash(String userCash) {
        if (preferences == null) {
            return;
        }

        preferences.putString("user_cash", userCash);
    }

    public boolean hasCashOut() {
        if (preferences == null) {
            return false;
        }

        return preferences.getBoolean("HAS_CASOUT", false);
    }

    public boolean isShowShreddedHair() {
        return preferences.getBoolean("SHOW_SHREDDED_HAIR", false);
    }

    public void setShowShreddedHair(boolean isShowShreddedHair) {
        if (preferences == null) {
            return;
        }
        preferences.putBoolean("SHOW_SHREDDED_HAIR", isShowShreddedHair);
    }

    /**
     * True only when is_temp_user is non-empty, which saveUser writes just for users with a mobile
     * or openid; the anonymous path removes the key.
     */
    public boolean isTempUser() {
        if (preferences == null) {
            return false;
        }
        String tempUser = preferences.getString("is_temp_user");
        return !TextUtils.isEmpty(tempUser);
    }
}

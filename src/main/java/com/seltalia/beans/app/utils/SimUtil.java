/*
 * Reads SIM state and carrier information for a given slot. It calls TelephonyManager and
 * SubscriptionManager methods by reflection, passing a slot or subscription index. The subscriber
 * ID or SIM operator code is then matched by its leading digits against a fixed table of carrier
 * names.
 */
package com.seltalia.beans.app.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

public class SimUtil {
    private static final String TAG = "s";

    /**
     * 反射调用
     */
    public static Object invokeTelephony(Context context, String methodName, int slotId) {
        TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        try {
            Class<?> telephonyClass = Class.forName(tm.getClass().getName());
            Method method = telephonyClass.getMethod(methodName, int.class);
            Object result = method.invoke(tm, slotId);
            if (result == null) {
                return null;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.logInfo(e.getMessage());
            return null;
        }
    }

    /**
     * 获取指定卡槽sim卡的运营商
     *
     * @return [展示名称]
     */
    public static String getSubscriberOperator(Context context, int index) {
        String curCarrierName = null;

        if (isSimReady(context, index)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                String mobile = ((String) invokeTelephony(context, "getSubscriberId", getSubId(context, index)));
                curCarrierName = parseOperatorName(mobile);
            }
        }
        return curCarrierName;
    }

    private static String parseOperatorName(String mobile) {
        String name = "unknown";
        if (mobile != null) {
            // The code is matched by its first five digits, which are a three-digit country code
            // followed by a network code. Each group of prefixes maps to one of three carrier
            // names.
            if (mobile.startsWith("46000") || mobile.startsWith("46002") || mobile.startsWith("46004") || mobile.startsWith("46007")) {
                name = "中国移动";
            } else if (mobile.startsWith("46001") || mobile.startsWith("46006") || mobile.startsWith("46009")) {
                name = "中国联通";
            } else if (mobile.startsWith("46003") || mobile.startsWith("46005") || mobile.startsWith("46011")) {
                name = "中国电信";
            }
        }
        return name;
    }

    /**
     * 当前sim卡的运营商
     */
    public static String getSimOperator2(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // getSimOperator already returns only the country and network codes, so the same
            // prefix table applies. Any exception reads as "unknown".
            return parseOperatorName(telephonyManager.getSimOperator());
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * sim是否可用
     */
    public static boolean isSimReady(Context context, int index) {
        Object result = invokeTelephony(context, "getSimState", index);

        if (result != null) {
            // The result is parsed through its string form, so the int returned by the reflective
            // call is read back as a plain number. Absent and unknown states count as not ready,
            // and every other state counts as ready.
            int simState = Integer.parseInt(result.toString());
            if (simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN) {
                return true;
            }
        }

        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static int getSubId(Context context, int index) {

        SubscriptionManager subscriptionManager = ((SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE));
        try {
            Class<?> subClass = Class.forName(subscriptionManager.getClass().getName());
            Method method = subClass.getMethod("getSubId", int.class);
            // The hidden getSubId(int) returns an int array and only its first element is used. An
            // empty array throws an index exception, which the catch turns into -1, the same as
            // any other failure.
            Object result = method.invoke(subscriptionManager, index);

            if (result != null) {
                Log.d(TAG, "slotId:" + index + ";" + ((int[]) result)[0]);
                return ((int[]) result)[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


}

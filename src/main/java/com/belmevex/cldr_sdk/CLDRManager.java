/*
 * Holds one shared, lazily created instance that stores a context, app key and user id from init,
 * configures two ad SDKs, and starts either a question flow or a riddles flow. Each start method
 * first checks that init supplied a context and a non-empty key and id. It then records which
 * activity to open, builds a Retrofit client for the chosen environment, and asks VerifyAPPkey to
 * verify the key along with the device's ANDROID_ID. Message codes posted to the static handler
 * are passed to the registered callback, and the success code also launches the recorded activity.
 */
package com.belmevex.cldr_sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.belmevex.cldr_sdk.data.Constant;
import com.belmevex.cldr_sdk.framework.net.RetrofitFactory;
import com.belmevex.cldr_sdk.ui.QuestionActivity;
import com.belmevex.cldr_sdk.ui.RiddlesActivity;
import com.belmevex.cldr_sdk.util.VerifyAPPkey;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import retrofit2.Retrofit;

public class CLDRManager {

    /**
     * Message codes read by the switch in mHandler; each maps to one callback method, and 1006
     * also starts the chosen activity.
     */
    public static final int ANSWER_CORRECT = 1001;
    public static final int ANSWER_FAULT = 1002;
    public static final int TODAY_FINISH = 1003;
    public static final int NEXT_LEVEL = 1004;
    public static final int EXTRA_CLICK = 1005;
    public static final int SDK_VERIFY_SUCCESS = 1006;
    public static final int SDK_VERIFY_FAIL = 1007;

    /**
     * Chooses the Retrofit environment in the start methods: true picks 1 or 2, and false (the
     * default) picks 3 or 4.
     */
    private boolean isDebug = false;
    private CLDRCallBack mCldrcallback;
    private String appkey;
    private String userid;
    private Context mContext;
    /**
     * Set by the latest start call and read when 1006 arrives; because it is static, a later start
     * call replaces the target of a pending one.
     */
    private static Class intentClass;

    /**
     * Replaced with a new client on every start call.
     */
    public static Retrofit mRetrofit;

    private CLDRManager() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization guarantees that creation happens once.
     */
    private static class SingletonHolder {
        private static final CLDRManager INSTANCE = new CLDRManager();
    }

    public static final CLDRManager getInstance() {

        return SingletonHolder.INSTANCE;
    }

    /**
     * Only stores the values; nothing is checked until a start method runs. Calling it again
     * overwrites all three.
     */
    public void init(Context context, String appkey, String userid) {
        this.mContext = context;
        this.appkey = appkey;
        this.userid = userid;
    }

    /**
     * Built with the Callback-only constructor during class initialization, so it binds to the
     * Looper of whichever thread first loads CLDRManager, and the callbacks run on that thread.
     */
    public static Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // With no callback registered, every message is dropped, including 1006, so no
            // activity is launched.
            CLDRCallBack callBack = CLDRManager.getInstance().mCldrcallback;
            if (callBack == null) {
                return false;
            }
            switch (msg.what) {
                case ANSWER_CORRECT://答对
                    callBack.answerCorrect();
                    break;
                case ANSWER_FAULT://答错
                    callBack.answerFault();
                    break;
                case TODAY_FINISH://答完所有题
                    callBack.todayFinish();
                    break;
                case NEXT_LEVEL:
                    callBack.nextLevel();
                    break;
                case EXTRA_CLICK://点击了扩展按钮
                    callBack.extraClick();
                    break;
                case SDK_VERIFY_SUCCESS://验证通过
                    callBack.sdkVerify(true);
                    // Uses the context from init and the class from the latest start call;
                    // NEW_TASK lets a non-Activity context such as an Application start the
                    // activity.
                    Intent intent = new Intent(CLDRManager.getInstance().mContext, intentClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CLDRManager.getInstance().mContext.startActivity(intent);
                    break;
                case SDK_VERIFY_FAIL://验证失败
                    callBack.sdkVerify(false);
                    break;
            }
            return false;
        }
    });

    /**
     * 初始化广告SDK
     *
     * @param context   Application context
     * @param CSJ_appId 穿山甲AppId
     * @param YLH_appId 腾讯广告AppId
     */
    public void initADSDK(Context context, String CSJ_appId, String YLH_appId) {
        // Stored in static Constant fields before either ad SDK is initialized.
        Constant.CSJ_appId = CSJ_appId;
        Constant.YLH_appId = YLH_appId;
        GDTADManager.getInstance().initWith(context, YLH_appId);
        GlobalSetting.setChannel(9);
        // Both InitCallback methods are empty, so the outcome of this initialization is not passed
        // back to the caller.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(CSJ_appId)
                .useTextureView(true)
                .appName("")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(true)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .asyncInit(true).build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {

            }

            @Override
            public void fail(int code, String msg) {
            }
        });

    }

    /**
     * 设置广告位id
     *
     * @param CSJ_reward_codeId 穿山甲激励广告codeId
     * @param CSJ_dialog_codeId 穿山甲弹窗广告codeId
     * @param YLH_posId         腾讯广告id
     */
    public void setADCodeId(String CSJ_reward_codeId, String CSJ_dialog_codeId, String YLH_posId) {
        Constant.CSJ_reward_codeId = CSJ_reward_codeId;
        Constant.CSJ_dialog_codeId = CSJ_dialog_codeId;
        Constant.YLH_posId = YLH_posId;
    }

    /**
     * 设置回调
     * @param cldrcallback 回调对象
     */
    public void setCLDRCallback(CLDRCallBack cldrcallback){
        // The handler reads this field for each message, so setting a new callback takes effect
        // from the next message.
        this.mCldrcallback = cldrcallback;
    };

    /**
     * 开始回答问题
     */
    public void startAnswerQuestion() {
        // Example: after init with an empty userid, sdkVerify(false) is called directly, no
        // request is made, and intentClass keeps its old value.
        if (mContext == null || TextUtils.isEmpty(appkey) || TextUtils.isEmpty(userid)) {
            if (mCldrcallback != null) {
                mCldrcallback.sdkVerify(false);
            }
            return;
        }
        // Set before verification starts so that the success message opens the question screen.
        intentClass = QuestionActivity.class;
        String deviceId = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Environment code 1 in debug mode, 3 otherwise.
        mRetrofit = new RetrofitFactory(mContext).create(isDebug ? 1 : 3);
        // Verification uses the app key, the user id and the device's ANDROID_ID; no result is
        // returned here.
        VerifyAPPkey.Companion.VerifyAppKey(appkey, userid, deviceId);
    }

    /**
     * 开始猜灯谜
     */
    public void startGuessRiddles() {
        if (mContext == null || TextUtils.isEmpty(appkey) || TextUtils.isEmpty(userid)) {
            if (mCldrcallback != null) {
                mCldrcallback.sdkVerify(false);
            }
            return;
        }
        // Same sequence as startAnswerQuestion, but the target is the riddles screen and the
        // environment code is 2 or 4.
        intentClass = RiddlesActivity.class;
        String deviceId = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        mRetrofit = new RetrofitFactory(mContext).create(isDebug ? 2 : 4);
        VerifyAPPkey.Companion.VerifyAppKey(appkey, userid, deviceId);
    }

    /**
     * 切换测试，正式环境
     */
    public void switchApi(boolean isDebug) {
        // Only affects start calls made after this, because the Retrofit client is built there.
        this.isDebug = isDebug;
    }


    /**
     * 回调接口
     */
    public interface CLDRCallBack {
        /**
         * @param pass 验证是否通过
         */
        void sdkVerify(boolean pass);


        /**
         * 回答正确
         */
        void answerCorrect();

        /**
         * 回答错误
         */
        void answerFault();

        /**
         * 完成了今天的任务
         */
        void todayFinish();

        /**
         * 下一关
         */
        void nextLevel();

        /**
         * 更多按钮被点击
         */
        void extraClick();
    }
}

/*
 * Runs a ShareSDK third-party authorization for the platform name set beforehand and turns its
 * callbacks into messages on the main thread. authorize stores the application context, clears any
 * stored authorization, registers a listener and starts authorization. handleMessage shows toasts
 * for cancel and error and passes success data to the LoginListener. setPlatformName must be
 * called before authorize, and setListener before success arrives, or nothing visible happens.
 */
package cc.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class ThirdPartyLogin implements Handler.Callback {
    private LoginListener listener;
    private String platformName;

    /**
     * Bound to the main looper, so SDK callbacks from any thread reach handleMessage on the UI
     * thread, where Toast must run.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void authorize(Context ctx) {
        // Set first because handleMessage uses it for toasts; the application context avoids
        // holding on to an activity.
        context = ctx.getApplicationContext();
        // A null name or a platform the SDK does not know makes the call do nothing, with no
        // callback.
        if (platformName != null) {
            Platform platform = ShareSDK.getPlatform(platformName);
            if (platform != null) {
                if (platform.isAuthValid()) {
                    // Removing the stored authorization forces a new grant each time instead of
                    // reusing an old one.
                    platform.removeAccount(true);// 移除掉本地的授权状态和授权信息。
                }
                platform.SSOSetting(false);
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Only action code 8 is forwarded; other codes are dropped, though onError
                        // still prints the stack trace.
                        if (i == 8) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg2 = i;
                            // Packs the platform name and result map into an array; handleMessage
                            // reads them back by position 0 and 1.
                            Object[] objs = new Object[2];
                            objs[0] = platform.getName();
                            objs[1] = hashMap;
                            msg.obj = objs;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (i == 8) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.arg2 = i;
                            msg.obj = throwable;
                            handler.sendMessage(msg);
                        }
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (i == 8) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg2 = i;
                            msg.obj = platform;
                            handler.sendMessage(msg);
                        }
                    }
                });
                platform.showUser(null);
                platform.authorize();
            }
        }
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The what codes are 1 cancel, 2 error and 3 success, matching the listener callbacks
        // above.
        switch (msg.what) {
            case 1: // 取消绑定
            {
                Toast.makeText(context, "取消绑定", Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: // 绑定错误
            {
                Throwable t = (Throwable) msg.obj;
                Toast.makeText(context, "请确定安装所需软件，绑定异常", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
            break;
            case 3: { // 登录成功
                Object[] obj = (Object[]) msg.obj;
                String plateform = (String) (obj[0]);
                HashMap<String, Object> res = (HashMap<String, Object>) obj[1];
                // Without a listener, a successful authorization is silently discarded.
                if (listener != null) {
                    listener.onLogin(plateform, res);
                }
            }
            break;
        }
        // Returning false also lets the Handler's own handleMessage see the message after this.
        return false;
    }

    /**
     * Null until authorize runs; a message handled earlier would pass null to Toast.
     */
    private Context context;
}

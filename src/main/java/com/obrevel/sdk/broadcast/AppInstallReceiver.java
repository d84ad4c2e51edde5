package com.obrevel.sdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppConfig;
import app.core.AppHelper;
import app.core.install.InstallTask;

/**
 * Package added/replaced: runs the SDK's install handling for the package on the executor.
 */
public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Acts only on an added or replaced package with data and a set-up AppHelper; otherwise
        // the broadcast is dropped. The scheme-specific part of the "package:" data is the package
        // name.
        if ((Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action))
                && intent.getData() != null && AppHelper.instance != null) {
            ((AppConfig) AppHelper.instance).getExecutor().execute(new InstallTask(this, intent.getData().getSchemeSpecificPart()));
        }
    }
}

/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.tencent.ep.shanhuad.adpublic.ADError;

public interface SplashAdListener {
    void onAdError(ADError error);

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onADPresent();

    void onADClicked();

    void onADExposure();
}

/* Stand-in for the Tencent qqpim discovery model (com.tencent.qqpim.discovery), which no registry serves: plain, no network. */
package com.tencent.qqpim.discovery;

/** What a loaded reward video shows. */
public class AdDisplayModel {
    public final String videoUrl;

    public AdDisplayModel(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

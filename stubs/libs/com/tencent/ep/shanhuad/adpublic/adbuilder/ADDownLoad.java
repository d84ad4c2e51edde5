/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

import java.util.List;

/** A load delivers the count asked for. */
public class ADDownLoad extends ADBase {
    private final int count;

    public ADDownLoad(int count) {
        this.count = count;
    }

    public void load(Context context, AdInfoListener listener, List<AdID> ids) {
        deliver(listener, ids, Math.max(1, count));
    }
}

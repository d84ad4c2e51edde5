/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

import java.util.List;

/** A load delivers one ad. */
public class ADScreen extends ADBase {

    public void load(AdInfoListener listener, List<AdID> ids) {
        deliver(listener, ids, 1);
    }
}

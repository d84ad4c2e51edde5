/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.models;

public class AdID {
    public int posID;
    public int width;
    public int height;

    public AdID(int posID, String tag, int width, int height) {
        this.posID = posID;
        this.width = width;
        this.height = height;
    }
}

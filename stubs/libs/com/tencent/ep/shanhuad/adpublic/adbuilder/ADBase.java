/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

/** Common type of the ad builders below. */
public abstract class ADBase {
}

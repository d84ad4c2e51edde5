/* Stand-in for the Tencent qqpim discovery model (com.tencent.qqpim.discovery), which no registry serves: plain, no network. */
package com.tencent.qqpim.discovery;

public class AdDisplayModel {
}

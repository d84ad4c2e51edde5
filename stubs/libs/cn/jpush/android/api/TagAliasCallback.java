/* Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: plain, no network. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}

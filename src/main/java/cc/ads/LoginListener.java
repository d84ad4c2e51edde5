/*
 * Callback given an action name and a parameter map, returning a boolean.
 */
package cc.ads;

import java.util.HashMap;

public interface LoginListener {
    boolean onLogin(String action,HashMap<String,Object> params);
}

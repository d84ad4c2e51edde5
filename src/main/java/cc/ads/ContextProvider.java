package cc.ads;

import android.content.Context;

/**
 * Something that can give the Context it lives in.
 */
public interface ContextProvider {
    Context getContext();
}

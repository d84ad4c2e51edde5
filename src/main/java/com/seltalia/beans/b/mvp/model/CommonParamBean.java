/*
 * Holds one flag, showSomeodular, which is true after normal construction and changes only if a
 * deserializer writes it.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class CommonParamBean implements Serializable {

    private boolean showSomeodular = true;

    public boolean isShowSomeodular() {
        return showSomeodular;
    }
}

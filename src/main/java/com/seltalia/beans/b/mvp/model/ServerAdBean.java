/*
 * Holds two AdIdBean entries, csj and ylh. They are read-only and stay null unless filled by
 * reflection or deserialization.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class ServerAdBean implements Serializable{
    private AdIdBean csj = null;
    private AdIdBean ylh = null;

    public AdIdBean getCsj() {
        return csj;
    }

    public AdIdBean getYlh() {
        return ylh;
    }
}

/*
 * Holds video rules: the flVideoFlag and vedioSleep flags and a GROMOREVedioBean with rate and
 * surplus ints, all read only through getters. Both nested types are inner classes with the same
 * rate and surplus fields, so each instance is tied to a VedioRulesBean.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class VedioRulesBean implements Serializable {

    private boolean flVideoFlag;

    private boolean vedioSleep;

    /**
     * Null when no value is supplied, so getGROMORE_VEDIO callers must handle null.
     */
    private GROMOREVedioBean GROMORE_VEDIO;

    public GROMOREVedioBean getGROMORE_VEDIO() {
        return GROMORE_VEDIO;
    }

    public boolean isFlVideoFlag() {
        return flVideoFlag;
    }

    public boolean isVedioSleep() {
        return vedioSleep;
    }

    public class OWVedioBean implements Serializable {
        private int rate;
        private int surplus;

        public int getRate() {
            return rate;
        }

        public int getSurplus() {
            return surplus;
        }
    }


    public class GROMOREVedioBean implements Serializable {
        private int rate;
        private int surplus;

        public int getRate() {
            return rate;
        }

        public int getSurplus() {
            return surplus;
        }
    }

}

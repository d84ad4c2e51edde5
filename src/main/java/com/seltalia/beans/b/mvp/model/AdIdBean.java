/*
 * Read-only holder for string values grouped into three nested sections: vedio, express and
 * fullvedio. Each section is a non-static inner class with its own getters. No class here has
 * setters or value-taking constructors, so every field is filled only by reflection-based
 * population, such as a JSON mapper matching field names exactly. A field stays null when the
 * input lacks that key. Callers reach values through getVedio, getExpress or getFullvedio and must
 * null-check the section before reading anything in it.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class AdIdBean implements Serializable{

    /**
     * The field names double as input keys for a name-matching mapper, so renaming one stops that
     * section from loading.
     */
    private VedioBean vedio = null;
    private ExpressBean express = null;
    private FullvedioBean fullvedio = null;

    public ExpressBean getExpress() {
        return express;
    }

    public FullvedioBean getFullvedio() {
        return fullvedio;
    }

    public VedioBean getVedio() {
        return vedio;
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to an enclosing
     * AdIdBean. AdIdBean is also Serializable, so Java serialization writes the outer object along
     * with this one.
     */
    public class FullvedioBean implements Serializable{
        private String FULLVEDIO_COMMON = null;

        public String getFULLVEDIO_COMMON() {
            return FULLVEDIO_COMMON;
        }
    }

    public class ExpressBean implements Serializable{
        private String EXPRESS_COMMON = null;
        private String EXPRESS_DIALOG = null;

        public String getEXPRESS_COMMON() {
            return EXPRESS_COMMON;
        }

        public String getEXPRESS_DIALOG() {
            return EXPRESS_DIALOG;
        }
    }

    public class VedioBean implements Serializable{
        /**
         * Every value starts null and stays null unless the source supplies the exact upper-case
         * key. Renaming a field, even only its case, changes the key it is read from.
         */
        private String KUYINYUE_VEDIO = null;
        private String SMALLHOMEVEDIO_DOUBLE = null;
        private String HOMEVEDIO_CHALLENGE = null;
        private String BLESSINGBAG = null;
        private String OFFLINE_DOUBLE = null;
        private String SIGNIN_HOMEPAGE_CARD = null;
        private String CHALLENGE_TURN = null;
        private String WALK_BUBBLE = null;
        private String CHALLENGE_VEDIO = null;
        private String HOMEWATER = null;
        private String WALK = null;
        private String CHALLENGE_CARD = null;
        private String EATMEAL_SUBSIDY = null;
        private String DRAWCASH = null;
        private String HIGH_ACTIVITY = null;

        public String getBLESSINGBAG() {
            return BLESSINGBAG;
        }

        public String getCHALLENGE_CARD() {
            return CHALLENGE_CARD;
        }

        public String getCHALLENGE_TURN() {
            return CHALLENGE_TURN;
        }

        public String getCHALLENGE_VEDIO() {
            return CHALLENGE_VEDIO;
        }

        public String getDRAWCASH() {
            return DRAWCASH;
        }

        public String getEATMEAL_SUBSIDY() {
            return EATMEAL_SUBSIDY;
        }

        public String getHIGH_ACTIVITY() {
            return HIGH_ACTIVITY;
        }

        public String getHOMEVEDIO_CHALLENGE() {
            return HOMEVEDIO_CHALLENGE;
        }

        public String getHOMEWATER() {
            return HOMEWATER;
        }

        public String getKUYINYUE_VEDIO() {
            return KUYINYUE_VEDIO;
        }

        public String getOFFLINE_DOUBLE() {
            return OFFLINE_DOUBLE;
        }

        public String getSIGNIN_HOMEPAGE_CARD() {
            return SIGNIN_HOMEPAGE_CARD;
        }

        public String getSMALLHOMEVEDIO_DOUBLE() {
            return SMALLHOMEVEDIO_DOUBLE;
        }

        public String getWALK() {
            return WALK;
        }

        public String getWALK_BUBBLE() {
            return WALK_BUBBLE;
        }
    }
}

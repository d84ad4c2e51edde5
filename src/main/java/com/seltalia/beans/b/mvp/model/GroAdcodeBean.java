/*
 * Serializable holder of string codes grouped into five nested objects, plus one nested pair of
 * integers named full and half. Each group exposes its codes through getters, but setters exist
 * only for some fields, so which values can be changed varies by group. Every nested type is an
 * inner class, so its instances need an enclosing GroAdcodeBean. No method here chooses between
 * codes; callers read the group and the field they need.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

/**
 * description: gromore ad codes
 */
public class GroAdcodeBean implements Serializable {

    /**
     * Each group field is null until assigned; its getter returns the reference as stored, null
     * included.
     */
    private GromoreAdcodesMainDTO gromoreAdcodes_main;
    private GromoreAdcodesOrdinaryDTO gromoreAdcodes_ordinary;
    private GromoreAdcodesOuterLockDTO gromoreAdcodes_outer_lock;
    private GromoreAdcodesOuterOrdinaryDTO gromoreAdcodes_outer_ordinary;
    private GromoreAdcodes_outer_timing gromoreAdcodes_outer_timing;
    /**
     * Unlike the five code groups, this field has a getter but no setter on the outer class.
     */
    private IterstitialHalfRate newnIterstitialHalfRate;

    public GromoreAdcodesMainDTO getGromoreAdcodes_main() {
        return gromoreAdcodes_main;
    }

    public GromoreAdcodesOrdinaryDTO getGromoreAdcodes_ordinary() {
        return gromoreAdcodes_ordinary;
    }

    public GromoreAdcodesOuterLockDTO getGromoreAdcodes_outer_lock() {
        return gromoreAdcodes_outer_lock;
    }

    public GromoreAdcodesOuterOrdinaryDTO getGromoreAdcodes_outer_ordinary() {
        return gromoreAdcodes_outer_ordinary;
    }

    public GromoreAdcodes_outer_timing getGromoreAdcodes_outer_timing() {
        return gromoreAdcodes_outer_timing;
    }

    public IterstitialHalfRate getNewnIterstitialHalfRate() {
        return newnIterstitialHalfRate;
    }

    public void setGromoreAdcodes_main(GromoreAdcodesMainDTO gromoreAdcodes_main) {
        this.gromoreAdcodes_main = gromoreAdcodes_main;
    }

    public void setGromoreAdcodes_ordinary(GromoreAdcodesOrdinaryDTO gromoreAdcodes_ordinary) {
        this.gromoreAdcodes_ordinary = gromoreAdcodes_ordinary;
    }

    public void setGromoreAdcodes_outer_lock(GromoreAdcodesOuterLockDTO gromoreAdcodes_outer_lock) {
        this.gromoreAdcodes_outer_lock = gromoreAdcodes_outer_lock;
    }

    public void setGromoreAdcodes_outer_ordinary(GromoreAdcodesOuterOrdinaryDTO gromoreAdcodes_outer_ordinary) {
        this.gromoreAdcodes_outer_ordinary = gromoreAdcodes_outer_ordinary;
    }

    public void setGromoreAdcodes_outer_timing(GromoreAdcodes_outer_timing gromoreAdcodes_outer_timing) {
        this.gromoreAdcodes_outer_timing = gromoreAdcodes_outer_timing;
    }

    /**
     * All five codes have getters; setters exist for four of them, every one except
     * groSplashAdcode.
     */
    public class GromoreAdcodesMainDTO implements Serializable {

        private String groExpress;
        private String groInterstitial;
        private String groSplash;
        private String groSplashAdcode;
        private String groVideo;

        public String getGroExpress() {
            return groExpress;
        }

        public String getGroInterstitial() {
            return groInterstitial;
        }

        public String getGroSplash() {
            return groSplash;
        }

        public String getGroSplashAdcode() {
            return groSplashAdcode;
        }

        public String getGroVideo() {
            return groVideo;
        }

        public void setGroExpress(String groExpress) {
            this.groExpress = groExpress;
        }

        public void setGroInterstitial(String groInterstitial) {
            this.groInterstitial = groInterstitial;
        }

        public void setGroSplash(String groSplash) {
            this.groSplash = groSplash;
        }

        public void setGroVideo(String groVideo) {
            this.groVideo = groVideo;
        }
    }

    /**
     * groExpress, groNewInterstitial and groNewInterstitialHalf can only be read here;
     * interstitial_new_key_halfhalf is the only field with a setter.
     */
    public class GromoreAdcodesOrdinaryDTO implements Serializable {

        private String groExpress;
        private String groNewInterstitial;
        private String groNewInterstitialHalf;
        /**
         * The same field name appears in three groups, and each group holds its own value, so
         * setting it on one group leaves the others unchanged.
         */
        private String interstitial_new_key_halfhalf;

        public String getGroExpress() {
            return groExpress;
        }

        public String getGroNewInterstitial() {
            return groNewInterstitial;
        }

        public String getGroNewInterstitialHalf() {
            return groNewInterstitialHalf;
        }

        public String getInterstitial_new_key_halfhalf() {
            return interstitial_new_key_halfhalf;
        }

        public void setInterstitial_new_key_halfhalf(String interstitial_new_key_halfhalf) {
            this.interstitial_new_key_halfhalf = interstitial_new_key_halfhalf;
        }
    }

    /**
     * Holds a single code, groExpress, with both a getter and a setter.
     */
    public class GromoreAdcodesOuterLockDTO implements Serializable {

        private String groExpress;

        public String getGroExpress() {
            return groExpress;
        }

        public void setGroExpress(String groExpress) {
            this.groExpress = groExpress;
        }
    }

    /**
     * Six codes, including two _sence variants alongside the plain interstitial codes; as in
     * GromoreAdcodesOrdinaryDTO, only interstitial_new_key_halfhalf can be set.
     */
    public class GromoreAdcodesOuterOrdinaryDTO implements Serializable {

        /**
         * The _sence fields can only be read and are separate from groNewInterstitial and
         * groNewInterstitialHalf, which are also kept in this group.
         */
        private String groNewInterstitialHalf_sence;
        private String groExpress;
        private String groNewInterstitial_sence;
        private String groNewInterstitialHalf;
        private String interstitial_new_key_halfhalf;
        private String groNewInterstitial;

        public String getGroExpress() {
            return groExpress;
        }

        public String getGroNewInterstitial() {
            return groNewInterstitial;
        }

        public String getGroNewInterstitialHalf() {
            return groNewInterstitialHalf;
        }

        public String getGroNewInterstitialHalf_sence() {
            return groNewInterstitialHalf_sence;
        }

        public String getGroNewInterstitial_sence() {
            return groNewInterstitial_sence;
        }

        public String getInterstitial_new_key_halfhalf() {
            return interstitial_new_key_halfhalf;
        }

        public void setInterstitial_new_key_halfhalf(String interstitial_new_key_halfhalf) {
            this.interstitial_new_key_halfhalf = interstitial_new_key_halfhalf;
        }
    }

    /**
     * Carries only interstitial_new_key_halfhalf, with a getter and a setter.
     */
    public class GromoreAdcodes_outer_timing implements Serializable {

        private String interstitial_new_key_halfhalf;

        public String getInterstitial_new_key_halfhalf() {
            return interstitial_new_key_halfhalf;
        }

        public void setInterstitial_new_key_halfhalf(String interstitial_new_key_halfhalf) {
            this.interstitial_new_key_halfhalf = interstitial_new_key_halfhalf;
        }
    }

    /**
     * Two read-only ints, full and half; nothing here relates them or checks that they sum to any
     * total.
     */
    public class IterstitialHalfRate implements Serializable{
        private int full;
        private int half;

        public int getFull() {
            return full;
        }

        public int getHalf() {
            return half;
        }
    }
}

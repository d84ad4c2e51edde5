/*
 * Holds the state of a button action and a video action. For each there is a coin amount and a
 * boolean saying whether it can be clicked, plus a text for the button and a remaining video
 * count. It is a flat Serializable holder with a getter and setter per field and no checks, so
 * callers decide how the flags and counts combine.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class MealBean implements Serializable {
    private int buttonCoin;//加速金币数
    /**
     * Null until set; no default text is given, so a display of it needs a null check.
     */
    private String buttonMsg;
    private int vedioCoin;//看视频 可获得金币数
    private int vedioCount;//剩余视频次数
    private boolean canClickButton;//true:可加速，false：不可加速
    private boolean canClickVedio;//可看视频

    public int getButtonCoin() {
        return buttonCoin;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }


    public int getVedioCoin() {
        return vedioCoin;
    }

    public int getVedioCount() {
        return vedioCount;
    }

    public boolean isCanClickButton() {
        return canClickButton;
    }

    public boolean isCanClickVedio() {
        return canClickVedio;
    }

    public void setButtonCoin(int buttonCoin) {
        this.buttonCoin = buttonCoin;
    }

    public void setButtonMsg(String buttonMsg) {
        this.buttonMsg = buttonMsg;
    }

    public void setCanClickButton(boolean canClickButton) {
        this.canClickButton = canClickButton;
    }

    public void setCanClickVedio(boolean canClickVedio) {
        this.canClickVedio = canClickVedio;
    }

    public void setVedioCoin(int vedioCoin) {
        this.vedioCoin = vedioCoin;
    }

    public void setVedioCount(int vedioCount) {
        this.vedioCount = vedioCount;
    }
}

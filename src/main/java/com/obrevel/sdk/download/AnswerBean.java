/*
 * A serializable answer record. haveRightAnswer is true only when rightAnswer is non-empty by
 * StringUtils.isEmpty.
 */
package com.obrevel.sdk.download;

import app.util.StringUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AnswerBean implements Serializable {
    public int aid;
    public String answer;
    public String rightAnswer;

    public boolean haveRightAnswer(){
        return !StringUtils.isEmpty(rightAnswer);
    }
}

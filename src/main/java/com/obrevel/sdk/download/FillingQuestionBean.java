package com.obrevel.sdk.download;

import androidx.annotation.Keep;

// A fill-in question of an answer task, with a picture and a hint where to find the answer.
@Keep
public class FillingQuestionBean {
    public String id;
    public String img;
    public String fillingTaskHint;
    public String fillingTaskRightAnswer;
}

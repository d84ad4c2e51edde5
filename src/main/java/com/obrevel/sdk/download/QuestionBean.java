package com.obrevel.sdk.download;

import androidx.annotation.Keep;

import java.util.List;

// A multiple-choice question of an answer task.
@Keep
public class QuestionBean {
    /**
     * Labels an answer by its index in answers: index 0 is "A", index 7 is "H".
     */
    public static final String[] ANSWER_NO = {"A", "B", "C", "D", "E", "F", "G", "H"};

    public int qid;
    public String question;
    public List<AnswerBean> answers;
}

package com.obrevel.sdk.question_task;

// One step of the question progress bar; bottom is its label.
public class RedPackageStage {
    public String bottom;
}

package com.obrevel.sdk.question_task;

import androidx.annotation.Keep;

import com.obrevel.sdk.download.TaskManageTaskItem;

// The answer task detail reply.
@Keep
public class QuestionTaskItemModelBean {
    /**
     * The whole task detail comes under this one key.
     */
    public TaskManageTaskItem item;
}

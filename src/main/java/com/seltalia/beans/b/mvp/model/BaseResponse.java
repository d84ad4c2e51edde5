package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

/**
 * The envelope of every backend answer, {status, message, data}, as Gson reads it. status 200 is
 * success.
 */
public class BaseResponse<T> implements Serializable {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

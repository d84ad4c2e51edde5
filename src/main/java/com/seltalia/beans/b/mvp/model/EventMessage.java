/*
 * Generic message pairing a string label with an optional payload of type T; the one-argument
 * constructor leaves content null until setContent is called.
 */
package com.seltalia.beans.b.mvp.model;

public class EventMessage<T> {

    String message;
    private T content;

    public EventMessage(String message) {
        this.message = message;
    }

    public T getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EventMessage(String message, T content) {
        this.message = message;
        this.content = content;
    }
}

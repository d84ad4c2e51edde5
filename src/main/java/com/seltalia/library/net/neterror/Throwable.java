package com.seltalia.library.net.neterror;

/**
 * A request failure as the screens see it: the cause plus a message fit to show the user.
 */
public class Throwable extends Exception {

    /**
     * Shadows java.lang.Throwable in this package. Takes the cause first but hands Exception the
     * message first.
     */
    public Throwable(java.lang.Throwable cause, String message) {
        super(message, cause);
    }
}

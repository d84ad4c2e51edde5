/*
 * Wraps a checked cause in a RuntimeException and reports the cause's message as its own.
 */
package com.belmevex.cldr_sdk.framework.util;

public class UncheckedException extends RuntimeException {

    private static final long serialVersionUID = 4140223302171577501L;

    public UncheckedException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        return super.getCause().getMessage();
    }
}

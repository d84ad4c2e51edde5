/* Stand-in for the Moku SDK (com.fendasz.moku), which no registry serves: plain, no network. */
package com.fendasz.moku.planet.exception;

public class MokuException extends Exception {
    public MokuException(String message) {
        super(message);
    }
}

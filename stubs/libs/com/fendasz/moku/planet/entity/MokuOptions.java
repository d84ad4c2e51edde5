/* Stand-in for the Moku SDK (com.fendasz.moku), which no registry serves: plain, no network. */
package com.fendasz.moku.planet.entity;

public class MokuOptions {
    public void putString(String key, String value) { }

    public void putInteger(String key, int value) { }
}

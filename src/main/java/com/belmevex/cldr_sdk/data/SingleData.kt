/*
 * Mutable holder for a single unread count.
 */
package com.belmevex.cldr_sdk.data

class SingleData {
    /**
     * Starts at zero; as a plain class, instances compare by identity.
     */
    var un_read: Int = 0
}

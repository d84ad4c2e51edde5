/*
 * Validates WebSocket close codes and removes the XOR mask from bytes read through an okio cursor.
 * checkCloseCode turns any message from closeCodeMessage into an IllegalArgumentException through
 * require.
 */
package cc.ads

import okio.Buffer

internal object WebSocketUtil {
    fun closeCodeMessage(code: Int): String? {
        when (code) {
            // Null means allowed: 1000 to 1003, 1007 to 1014 and 3000 to 4999. So 1005 is
            // reserved, while 999 and 5000 get the range message.
            1000, in 1001..1003, in 1007..1014 -> {
                return null
            }
            1004, 1005, 1006, in 1015..2999 -> {
                return "Code $code is reserved and may not be used."
            }
            in 3000..4999 -> {
                return null
            }
            else -> {
                return "Code must be in range [1000,5000): $code"
            }
        }
    }

    /**
     * XORs the bytes under [cursor] with the repeating [key], in place.
     */
    fun unmask(cursor: Buffer.UnsafeCursor, key: ByteArray) {
        val keyLength = key.size
        var keyIndex = 0
        // The current segment is handled before next() is called, so the cursor must already be on
        // data. keyIndex carries across segments: with a 4-byte key, a 6-byte first segment makes
        // the next segment start at key[2].
        do {
            val buffer = cursor.data
            val start: Int = cursor.start
            val end: Int = cursor.end
            if (buffer != null) {
                for (j in start until end) {
                    keyIndex %= keyLength
                    buffer[j] = (buffer[j].toInt() xor key[keyIndex].toInt()).toByte()
                    keyIndex++
                }
            }
        } while (cursor.next() != -1)
    }

    fun checkCloseCode(code: Int) {
        val message = closeCodeMessage(code)
        require(message == null) { message.toString() }
    }
}

package cc.ads;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the strings of binary resource chunks. The buffer must be little-endian.
 */
public class ParseUtils {

    /**
     * Starts right after the pool's header: the string offsets, then each string at stringsStart
     * plus its offset. Styles are skipped; the buffer ends after the chunk.
     */
    public static StringArray readStringPool(ByteBuffer buffer, StringPoolHeader header) {
        // This is headerSize bytes into the chunk, just past the pool header.
        long start = buffer.position();
        int count = (int) header.getStringCount();
        long[] offsets = new long[count];
        for (int i = 0; i < count; i++) {
            // Each offset is unsigned 32-bit and counts from the start of the string data.
            offsets[i] = BufferUtils.readUInt(buffer);
        }
        boolean utf8 = (header.getFlags() & StringPoolHeader.UTF8_FLAG) != 0;
        // stringsStart counts from the chunk start, as the other offsets do
        long stringsStart = start + header.getStringsStart() - header.getHeaderSize();
        StringArray pool = new StringArray(count);
        for (int i = 0; i < count; i++) {
            // Strings are read by offset, not in sequence, so their order and any gaps in the data
            // do not matter.
            buffer.position((int) (stringsStart + offsets[i]));
            pool.set(i, readString(buffer, utf8));
        }
        // Start plus bodySize is the chunk end, so this skips any style data whatever the strings
        // consumed.
        buffer.position((int) (start + header.getBodySize()));
        return pool;
    }

    /**
     * UTF-8 strings carry their char count and then their byte count, each in one or two bytes;
     * UTF-16 strings carry their char count in one or two shorts.
     */
    private static String readString(ByteBuffer buffer, boolean utf8) {
        if (utf8) {
            // The char count is read only to move past it; the byte count decides how much is
            // decoded.
            readLength(buffer, BufferUtils.readUByte(buffer), 0x80, 8);
            int bytes = readLength(buffer, BufferUtils.readUByte(buffer), 0x80, 8);
            return new String(BufferUtils.readBytes(buffer, bytes), StandardCharsets.UTF_8);
        }
        // UTF-16 has no separate byte count; each char takes two bytes.
        int chars = readLength(buffer, BufferUtils.readUShort(buffer), 0x8000, 16);
        return BufferUtils.readString(buffer, chars);
    }

    /**
     * When the high bit of first is set, its other bits are the high part and the next unit the
     * low part.
     */
    private static int readLength(ByteBuffer buffer, int first, int highBit, int bits) {
        if ((first & highBit) == 0) {
            return first;
        }
        int low = bits == 8 ? BufferUtils.readUByte(buffer) : BufferUtils.readUShort(buffer);
        // Example: a first byte of 0x81 followed by 0x23 gives (0x01 << 8) | 0x23 = 291.
        return ((first & (highBit - 1)) << bits) | low;
    }

    /**
     * Reads len UTF-16 chars and keeps those before the first NUL.
     */
    public static String readFixedString(ByteBuffer buffer, int len) {
        String str = BufferUtils.readString(buffer, len);
        int end = str.indexOf('\0');
        // Without a NUL, all len chars are kept.
        return end < 0 ? str : str.substring(0, end);
    }
}

/*
 * Static helpers that read unsigned integers, raw bytes and two-byte chars from a ByteBuffer, each
 * moving its position forward by the bytes consumed.
 */
package cc.ads;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BufferUtils {
    public BufferUtils() {
    }

    //一次读1个字节
    public static short readUByte(ByteBuffer buff) {
        // Masking widens without sign extension, so byte -1 becomes 255.
        return (short) (buff.get() & 0xFF);
    }

    public static byte[] readBytes(ByteBuffer buff, int size) {
        byte[] array = new byte[size];
        buff.get(array);
        return array;
    }

    public static long readUInt(ByteBuffer buff) {
        int i = buff.getInt();
        // The long mask keeps the bits unsigned, so getInt returning -1 becomes 4294967295.
        long result = i & 0xFFFFFFFFL;
        return result;
    }

    public static String readString(ByteBuffer buff, int length) {
        //每次用getChar读取一个字符（2个字节），再拼接成字串
        StringBuilder sb = new StringBuilder(length);
        // Consumes 2 × length bytes, decoded in the buffer's current byte order.
        for (int i = 0; i < length; i++) {
            char c = buff.getChar();
            sb.append(c);
        }
        return sb.toString();
    }

    //一次读2个字节
    public static int readUShort(ByteBuffer buff) {
        int i = buff.getShort() & 0xffff;
        return i;
    }

    /**
     *
     * @param number  number为数动多少个byte，例如readString中一次read一字符等于一次readshort，因为一个char等于2个byte
     */
    public static void skip(ByteBuffer buff,int number){
        ((Buffer) buff).position(buff.position()+number);
    }


}

/*
 * Names the two directions, Encode and Decode, that a cipher operation can take.
 */
package app.net.request;

/**
 * 加密模式
 */
public enum CipherMode {
    Encode,
    Decode
}

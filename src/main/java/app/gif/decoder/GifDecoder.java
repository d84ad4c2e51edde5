/*
 * Decodes an animated GIF from a raw resource or a file and returns each frame as a full-size
 * canvas of packed opaque colors, where 0 means transparent. readHeader must run first: it opens
 * the stream, reads the screen size and global palette, records in skipCount how many bytes come
 * before the first block, and allocates the canvas. Each readFrame call walks blocks until it
 * reaches an image descriptor, decodes that image's LZW data into pixels, and then composites
 * pixels onto the canvas or onto a saved copy, depending on the disposal method. At the trailer it
 * counts a loop and, unless the loop limit has been reached, reopens the stream, skips past the
 * header and decodes again from the first frame.
 */
package app.gif.decoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import app.core.AppConfig;
import app.core.AppHelper;

/**
 * GIF decoder that draws each frame onto a full-size canvas of packed colors.
 */
public class GifDecoder {
    // Input source
    public InputStream inputStream;
    /**
     * Kept so openStream can reopen the same source at the start of every replay loop.
     */
    public final GifSource source;
    /**
     * Number of bytes in the header plus the global table. After reopening, readFrame skips this
     * many bytes to land on the first block; for example, a 256-entry global table gives 13 + 768
     * = 781.
     */
    public long skipCount;

    // GIF header info
    public int width, height;
    public boolean hasGlobalColorTable;
    /**
     * Points at either localColors or globalColors for the frame being decoded, and decodeLzw
     * reads its colors from it.
     */
    public int[] activeColors;
    public final int[] globalColors = new int[256];
    public final int[] localColors = new int[256];
    /**
     * A loopCount of 0 means replay forever; readHeader sets it to 1, and a NETSCAPE2.0 block can
     * overwrite it.
     */
    public int loopCount, currentLoop;

    // Per-frame state
    public int frameCount;
    /**
     * Cleared when the trailer is reached and set again by resetState before each replay.
     */
    public boolean hasFrames;
    public int frameLeft, frameTop, frameWidth, frameHeight;
    public boolean interlaced, hasLocalColorTable, hasTransparency;
    public int disposalMethod, delay, transparentIndex;

    // Canvas & buffers
    public int[] canvas, pixels, savedCanvas;
    public final byte[] colorBuffer = new byte[768]; // max 256 × 3
    /**
     * A sub-block size comes from a single byte, so a block never holds more than 255 data bytes.
     */
    public final byte[] blockBuffer = new byte[257];

    // LZW decode tables — allocated once, reused across frames
    public final int[] prefixCodes = new int[4097];
    public final int[] codeLengths = new int[4097];
    /**
     * Holds a length of 1 for every root code; decodeLzw copies it into codeLengths after each
     * stream start.
     */
    public final int[] unitLengths = new int[4097];

    // Pre-allocated exceptions
    public final IOException unexpectedEof = new IOException("Unexpected end of file");
    public final IOException badFormat = new IOException("Incorrect file format");

    public GifDecoder(GifSource source) {
        this.source = source;
    }

    /**
     * Consumes six bytes from the caller's stream and checks that the first three spell GIF. A
     * read error is printed and the loop goes on to the next byte.
     */
    public static boolean isGifStream(InputStream stream) {
        String header = "";
        for (int i = 0; i < 6; i++) {
            try {
                int b = stream.read();
                header = header + (char) b;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return header.startsWith("GIF");
    }

    /**
     * Needs canvas to be allocated already, so it runs only after readHeader has set it up.
     */
    public final void resetState() {
        hasFrames = true;

        frameCount = 0;
        disposalMethod = 0;
        hasTransparency = false;
        delay = 100;
        transparentIndex = 0;

        // Clear canvas to fully transparent.
        Arrays.fill(canvas, 0);
    }

    public final void openStream() throws IOException {
        // Close existing stream before opening a new one
        if (inputStream != null) {
            inputStream.close();
        }
        // Both kinds of source are wrapped in a 32 KB buffer, because the decoder reads mostly one
        // byte at a time. Resources are opened through the application taken from
        // AppHelper.instance.
        inputStream = source.sourceType == GifSource.SOURCE_RES
                ? new BufferedInputStream(((AppConfig) AppHelper.instance).application.getResources().openRawResource(source.resId), 32 * 1024)
                : new BufferedInputStream(new FileInputStream(new File(source.filePath)), 32 * 1024);
    }

    public void readHeader() throws IOException {
        openStream();

        // Validate "GIF" signature
        String header = "";
        for (int i = 0; i < 6; i++) {
            int b = readByte();
            header = header + (char) b;
        }

        if (!header.startsWith("GIF")) {
            throw badFormat;
        }


        // Logical screen dimensions
        width = readShort();
        height = readShort();

        // Packed field: [GCT_flag(1)][color_res(3)][sort(1)][GCT_size(3)]
        int packed = readByte();
        hasGlobalColorTable = (packed & 0x80) != 0;
        // The table holds 2^(n+1) entries, where n is the low three bits: n = 7 gives 2 << 7 = 256
        // entries, and n = 0 gives 2.
        int gctSize = 2 << (packed & 0x07);

        readByte(); // background color index
        readByte(); // pixel aspect ratio (unused)

        skipCount = 13; // 6 bytes header + 7 bytes logical screen descriptor

        if (hasGlobalColorTable) {
            readColorTable(globalColors, gctSize);
            skipCount += (long) 3 * gctSize;
        }

        // Allocate canvas
        canvas = new int[width * height];

        // Initialize LZW unit lengths (each root code expands to one pixel)
        for (int i = 0; i < unitLengths.length; i++) {
            unitLengths[i] = 1;
        }

        // With no NETSCAPE2.0 block, the animation plays once and then readFrame returns null.
        loopCount = 1;
        currentLoop = 0;
        resetState();
    }

    public void release() {
        try {
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            // ignore
        }
        inputStream = null;
    }

    /**
     * Decode and return the next frame, or null when animation ends.
     */
    public int[] readFrame() throws IOException {
        while (hasFrames) {
            int marker = readByte();
            switch (marker) {

                // A zero byte between blocks is tolerated rather than rejected.
                case 0x00: // Stray zero byte — ignored
                    break;

                case 0x21: { // GIF extension (0x21)
                    int label = readByte();
                    switch (label) {
                        case 0xff: { // Application Extension — check for Netscape looping
                            String appId = "";
                            readBlock();
                            // The first sub-block's first 11 bytes hold the application identifier
                            // and authentication code.
                            for (int i = 0; i < 11; i++) {
                                appId = appId + (char) blockBuffer[i];
                            }
                            if (appId.equals("NETSCAPE2.0")) {
                                // Sub-blocks: sub_id(1) + loop_count(2) = 3 bytes
                                while (readBlock() > 0) {
                                    if (blockBuffer[0] == 1) {
                                        // The loop count is little-endian. Bytes 1, 0x05, 0x00
                                        // give 5, and a value of 0 makes the animation replay
                                        // forever.
                                        loopCount = (blockBuffer[1] & 0xff) | ((blockBuffer[2] & 0xff) << 8);
                                    }
                                }
                            } else {
                                skipBlocks();
                            }
                            break;
                        }
                        case 0xf9: { // Graphics Control Extension
                            readByte(); // block size (always 4)

                            // Packed: [rsv(3)][disposal(3)][user_input(1)][transparent(1)]
                            int gcePacked = readByte();
                            // Bits 2–4 hold the disposal method. For example, packed 0x09 gives
                            // (0x09 & 0x1c) >> 2 = 2, with the transparency flag set.
                            disposalMethod = (gcePacked & 0x1c) >> 2;
                            // Only restore-to-background (2) and restore-to-previous (3) are kept
                            if (disposalMethod != 2 && disposalMethod != 3) {
                                disposalMethod = 0;
                            }
                            hasTransparency = (gcePacked & 0x01) != 0;
                            // The stored delay is in hundredths of a second and is converted to
                            // milliseconds: 5 becomes 50 ms, while 1 becomes 10 and is then raised
                            // to 100.
                            delay = readShort() * 10;
                            // Delays under 20ms are treated as 100ms
                            if (delay < 20) {
                                delay = 100;
                            }
                            // Used as an index into activeColors when the frame is decoded.
                            transparentIndex = readByte();
                            readByte(); // block terminator
                            break;
                        }
                        case 0xfe: // Comment Extension — skip
                        default:
                            skipBlocks();
                            break;
                    }
                    break;
                }

                case 0x2c: { // Image Descriptor (0x2c)
                    // Bounding box for the current frame
                    frameLeft = readShort();
                    frameTop = readShort();
                    frameWidth = readShort();
                    frameHeight = readShort();

                    // Packed: [LCT_flag(1)][interlace(1)][sort(1)][reserved(2)][LCT_size(3)]
                    int imgPacked = readByte();
                    hasLocalColorTable = (imgPacked & 0x80) != 0;
                    int lctSize = 2 << (imgPacked & 0x07);
                    interlaced = (imgPacked & 0x40) != 0;

                    if (hasLocalColorTable) {
                        readColorTable(localColors, lctSize);
                        // localColors is refilled for each frame that has its own table; any other
                        // frame falls back to the global table.
                        activeColors = localColors;
                    } else if (hasGlobalColorTable) {
                        activeColors = globalColors;
                    } else throw badFormat;

                    // If this frame uses the transparent index, temporarily swap it to 0 so the LZW decoder naturally writes 0
                    if (hasTransparency) {
                        int oldColor = activeColors[transparentIndex];
                        activeColors[transparentIndex] = 0;
                        decodeLzw();
                        activeColors[transparentIndex] = oldColor;
                    } else {
                        decodeLzw();
                    }
                    // decodeLzw can stop at the end code or when the pixel count is reached,
                    // before the zero-length terminator. This drains whatever sub-blocks remain.
                    skipBlocks();

                    int[] result;

                    // For disposal 2 and 3, draw into a copy so the canvas keeps its state from before this frame
                    if (disposalMethod == 0) {
                        result = canvas;
                    } else {
                        if (savedCanvas == null) {
                            savedCanvas = new int[width * height];
                        }
                        System.arraycopy(canvas, 0, savedCanvas, 0, canvas.length);
                        result = savedCanvas;
                    }

                    // Fast path for a frame that covers the whole screen, is not interlaced and
                    // needs no restore. Here pixels index i maps directly onto canvas index i.
                    if (!interlaced && disposalMethod != 2 && frameLeft == 0 && frameTop == 0 && frameWidth == width && frameHeight == height) {
                        int[] px = pixels;
                        for (int i = 0; i < result.length; i++) {
                            int pixel = px[i];
                            if (pixel != 0) result[i] = pixel;
                        }
                    } else {
                        int[] dest = result;
                        int[] src = pixels;
                        int h = frameHeight;
                        int w = frameWidth;
                        int topLeft = frameTop;
                        int leftX = frameLeft;
                        int canvasW = width;
                        int canvasH = height;
                        boolean needRestore = disposalMethod == 2;

                        int destRow = 0;
                        // Pass 1 starts at row 0 and steps by 8.
                        int pass = 1;
                        int increment = 8;

                        // Iterate over each row in the source frame
                        for (int y = 0; y < h; y++) {
                            int line = y;

                            // Interlaced rows arrive in four passes with steps 8, 8, 4 and 2
                            if (interlaced) {
                                if (destRow >= h) {
                                    switch (++pass) {
                                        case 2:
                                            destRow = 4;
                                            break;
                                        case 3:
                                            destRow = 2;
                                            increment = 4;
                                            break;
                                        case 4:
                                            destRow = 1;
                                            increment = 2;
                                            break;
                                    }
                                }
                                line = destRow;
                                destRow += increment;
                            }
                            int absDestRow = line + topLeft;

                            // Rows that fall below the bottom of the canvas are dropped.
                            if (absDestRow >= canvasH) continue;
                            int destPtr = absDestRow * canvasW + leftX;
                            int lineEnd = destPtr + w;
                            int rowEnd = absDestRow * canvasW + canvasW;
                            // Clips the row at the canvas's right edge. With width 100, leftX 90
                            // and w 20, only 10 pixels are written. srcPtr restarts at y * w, so
                            // the next row still reads from the right place.
                            if (rowEnd < lineEnd) lineEnd = rowEnd;
                            int srcPtr = y * w;
                            while (destPtr < lineEnd) {
                                int srcPixel = src[srcPtr++];
                                if (srcPixel != 0) {
                                    dest[destPtr] = srcPixel;
                                }
                                if (needRestore) {
                                    // For disposal 2 the frame is drawn into savedCanvas, and its
                                    // rectangle is cleared in canvas, so the next frame draws over
                                    // an emptied area.
                                    canvas[destPtr] = 0;
                                }
                                destPtr++;
                            }
                        }
                    }

                    frameCount++;
                    return result;
                }

                case 0x3b: // Trailer (0x3b) = end of GIF
                    hasFrames = false;
                    break;

                default:
                    throw badFormat;
            }
        }

        if (frameCount == 0) {
            // Reaching the trailer without decoding any image is treated as an error.
            throw new IOException("No GIF frames in file");
        }
        int loop = ++currentLoop;
        // With loopCount 1, the first trailer makes currentLoop 1, and the method returns null.
        // With 0, it never returns null here.
        if (loopCount != 0 && loop >= loopCount) {
            return null; // Final loop complete, no more frames
        }
        // Replays from the first frame by resetting state, reopening the source, skipping the
        // header and global table, and recursing.
        resetState();
        openStream();
        inputStream.skip(skipCount);
        return readFrame();
    }

    /**
     * LZW decoder. Automatically sizes pixels[] to fit the frame.
     */
    public final void decodeLzw() throws IOException {
        int pixelCount = frameWidth * frameHeight;

        // The buffer only ever grows, so frames no larger than an earlier one reuse it.
        if (pixels == null || pixels.length < pixelCount) {
            pixels = new int[pixelCount];
        }

        // Local references
        byte[] buf = blockBuffer;
        int[] pfx = prefixCodes;
        int[] len = codeLengths;
        int[] outPix = pixels;
        int[] clrTable = activeColors;

        // LZW state initialization
        int minCodeBits = readByte();
        if (minCodeBits > 8) {
            throw badFormat;
        }
        // For minCodeBits 8 this gives clearCode 256, eoiCode 257, initBits 9 and initMask 511.
        int clearCode = 1 << minCodeBits;
        int eoiCode = clearCode + 1;
        int initBits = minCodeBits + 1;
        int initMask = (1 << initBits) - 1;

        // Only the root codes need their lengths reset; entries above them are rewritten as the
        // table grows.
        System.arraycopy(unitLengths, 0, len, 0, clearCode);

        // Runtime state
        int outPos = 0;
        int codeBits = initBits;
        int codeMask = initMask;
        // The first code after a clear writes a placeholder entry into slot eoiCode, so the first
        // real entry lands at eoiCode + 1.
        int nextFree = eoiCode;
        int bitBuffer = 0, bitCount = 0;
        int blockLen = 0, blockPtr = 0;
        int oldCode = 0;
        int tmpPrev = 0;

        while (outPos < pixelCount) {
            // Refills the bit buffer one byte at a time from successive sub-blocks, starting a new
            // block when the current one runs out. A zero-size block stops the refill.
            while (bitCount < codeBits) {
                if (blockLen == 0) {
                    blockLen = readBlock();
                    if (blockLen == 0) break;
                    blockPtr = 0;
                }
                bitBuffer |= (buf[blockPtr] & 0xff) << bitCount;
                bitCount += 8;
                blockPtr++;
                blockLen--;
            }

            // Extract code
            int code = bitBuffer & codeMask;
            bitBuffer >>= codeBits;
            bitCount -= codeBits;

            // A code equal to nextFree is not yet in the table; its string is the previous code's
            // string followed by that string's first pixel.
            boolean draw = code < nextFree;
            int copyFrom = tmpPrev;

            if (!draw) {
                // new pattern for code == nextFree (forward reference)
                int writeEnd;
                // If the previous code was a table entry, its pixels are copied from earlier
                // output; otherwise it was a root code and yields a single color.
                if (oldCode > clearCode) {
                    int pfxCode = pfx[oldCode];
                    int pfxLen = len[oldCode];
                    writeEnd = outPos;
                    for (int j = 0; j < pfxLen && writeEnd < pixelCount; j++) {
                        outPix[writeEnd] = outPix[pfxCode + j];
                        writeEnd++;
                    }
                } else {
                    outPix[outPos] = oldCode < clrTable.length ? clrTable[oldCode] : 0;
                    writeEnd = outPos + 1;
                }
                if (writeEnd < pixelCount) {
                    // Appends the first pixel of the copy just made, which completes the
                    // forward-referenced string.
                    outPix[writeEnd] = outPix[outPos];
                    writeEnd++;
                }
                copyFrom = outPos;
                tmpPrev = outPos;
                outPos = writeEnd;
            }

            // Add the new table entry
            if (nextFree < 4096) {
                // Because each code's output directly follows the previous code's output, the
                // previous string plus one pixel is simply a run starting at copyFrom. For
                // example, a prior output at positions 10–11 gives an entry with prefix 10 and
                // length 3, covering positions 10 to 12.
                pfx[nextFree] = copyFrom;
                len[nextFree] = len[oldCode] + 1;
            }
            nextFree++;

            // Increase code bits as table grows
            if (nextFree > codeMask && nextFree < 4096) {
                codeBits++;
                codeMask = (codeMask << 1) | 1;
            }

            // Output resolved pattern for code
            if (draw) {
                // Resets the code width and the next table slot, and stores the clear code as the
                // previous code.
                if (code == clearCode) {
                    // Reset LZW state
                    codeBits = initBits;
                    codeMask = initMask;
                    nextFree = eoiCode;
                    oldCode = code;
                    continue;
                }
                // End of frame — stop decoding
                if (code == eoiCode) break;
                // A table entry is expanded by copying its run from earlier output, cut off at the
                // frame's pixel count.
                if (code > clearCode) {
                    int pfxCode = pfx[code];
                    int pfxLen = len[code];
                    int writeEnd = outPos;
                    for (int j = 0; j < pfxLen && writeEnd < pixelCount; j++) {
                        outPix[writeEnd] = outPix[pfxCode + j];
                        writeEnd++;
                    }
                    tmpPrev = outPos;
                    outPos = writeEnd;
                } else {
                    outPix[outPos] = clrTable[code];
                    tmpPrev = outPos;
                    outPos = outPos + 1;
                }
            }

            oldCode = code;
        }

        // Fill remaining pixels with transparent (0) if decoding stopped early
        while (outPos < pixelCount) {
            outPix[outPos] = 0;
            outPos++;
        }
    }

    /**
     * Bulk-read a color table into an int[] buffer.
     */
    public final void readColorTable(int[] buffer, int entryCount) throws IOException {
        int byteCount = 3 * entryCount;
        // Uses a single read call; receiving fewer than the needed bytes is reported as a format
        // error.
        if (inputStream.read(colorBuffer, 0, byteCount) < byteCount) {
            throw badFormat;
        }
        // Parse RGB triplets into opaque ints with red in the low byte
        int srcIdx = 0;
        for (int i = 0; i < entryCount; i++) {
            int r = colorBuffer[srcIdx++] & 0xff;
            int g = colorBuffer[srcIdx++] & 0xff;
            int b = colorBuffer[srcIdx++] & 0xff;
            // Alpha goes in the top byte and red in the low byte, so RGB (0x12, 0x34, 0x56)
            // becomes 0xff563412.
            buffer[i] = 0xff000000 | (b << 16) | (g << 8) | r;
        }
    }

    public final int readByte() throws IOException {
        int b = inputStream.read();
        if (b == -1) throw unexpectedEof;
        return b;
    }

    /**
     * Read a sub-block into blockBuffer. Returns the block size.
     */
    public final int readBlock() throws IOException {
        // A size of 0 is the block terminator: nothing is read, and the method returns 0.
        int blockSize = inputStream.read();
        if (blockSize == -1) throw unexpectedEof;
        int read = 0, count;
        // Loops because a single read may return fewer bytes than were asked for.
        while (read < blockSize) {
            count = inputStream.read(blockBuffer, read, blockSize - read);
            if (count == -1) throw unexpectedEof;
            read += count;
        }
        return blockSize;
    }


    public final int readShort() throws IOException {
        int lo = inputStream.read();
        if (lo == -1) throw unexpectedEof;
        int hi = inputStream.read();
        if (hi == -1) throw unexpectedEof;
        // Values are little-endian: bytes 0x2c and 0x01 give 300.
        return (hi << 8) | lo;
    }

    public final void skipBlocks() throws IOException {
        // Reads and discards sub-blocks up to and including the zero-length terminator.
        while (readBlock() > 0) {
            // drain all sub-blocks
        }
    }
}

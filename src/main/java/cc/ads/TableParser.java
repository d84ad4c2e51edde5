/*
 * Parses a little-endian binary resource table into a ResourceTable and the set of locales its
 * types use. parse() expects a table header, a global string pool and the first package header, in
 * that order, then calls readSection() once per declared package. readSection() reads the
 * package's type and key string pools, then loops over type-spec and type chunks until it meets
 * the next package header, which it returns for the next round, or until the buffer ends.
 * readChunk() decodes each chunk header, and readName() reads a type chunk's configuration block.
 */
package cc.ads;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class TableParser {

    private ByteBuffer buffer;
    private StringArray head;
    private ResourceTable table;
    private Set<Locale> locales;

    public TableParser(ByteBuffer buffer) {
        // duplicate() leaves the caller's position alone, but the copy starts big-endian, so the
        // byte order is set again.
        this.buffer = buffer.duplicate();
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        locales = new HashSet<Locale>();
    }

    /**
     * Reads one package and the header of the package that follows it.
     */
    private Pair2<ResourcePackage, PackageHeader> readSection(PackageHeader lastSectionChunk) throws IOException {
        Pair2<ResourcePackage, PackageHeader> result = new Pair2<ResourcePackage, PackageHeader>();
        ResourcePackage section = new ResourcePackage(lastSectionChunk);
        result.setFirst(section);

        // type string pool
        long position = this.buffer.position();
        if (lastSectionChunk.getTypeStrings() > 0) {
            this.buffer.position((int) (position + (lastSectionChunk.getTypeStrings() - lastSectionChunk.getHeaderSize())));
            StringPoolHeader chunk = (StringPoolHeader) this.readChunk();
            section.setTypeStringPool(ParseUtils.readStringPool(this.buffer, chunk));
        }
        // key string pool, maybe empty
        if (lastSectionChunk.getKeyStrings() > 0) {
            this.buffer.position((int) (position + (lastSectionChunk.getKeyStrings() - lastSectionChunk.getHeaderSize())));
            StringPoolHeader chunk = (StringPoolHeader) this.readChunk();
            section.setKeyStringPool(ParseUtils.readStringPool(this.buffer, chunk));
        }

        // Any chunk type other than a type, type spec or package header throws IOException.
        while (this.buffer.hasRemaining()) {
            BaseTimedValue chunk = this.readChunk();
            switch (chunk.getChunkType()) {
                case 513: { // type chunk
                    long start = this.buffer.position();
                    TypeHeader kChunk = (TypeHeader) chunk;
                    int entryCount = checkEntryCount(kChunk.getEntryCount());
                    long[] offsets = new long[entryCount];
                    for (int i = 0; i < entryCount; i++) {
                        long off = BufferUtils.readUInt(this.buffer);
                        offsets[i] = off;
                    }
                    ResourceType keyTable = new ResourceType(kChunk);
                    // Type ids are 1-based indexes into the type string pool, so id 1 names entry
                    // 0.
                    keyTable.setName(section.getTypeStringPool().get(kChunk.getId() - 1));
                    // entriesStart is counted from the chunk start. The slice taken from there is
                    // set to little-endian again because slice() starts big-endian.
                    long offset = start + (kChunk.getEntriesStart() - kChunk.getHeaderSize());
                    this.buffer.position((int) offset);
                    ByteBuffer keyPool = this.buffer.slice();
                    keyPool.order(ByteOrder.LITTLE_ENDIAN);
                    keyTable.setBuffer(keyPool);
                    keyTable.setKeyStringPool(section.getKeyStringPool());
                    keyTable.setOffsets(offsets);
                    keyTable.setStringPool(head);

                    section.addType(keyTable);
                    locales.add(keyTable.getLocale());
                    // Jumps to start plus the body size, so the next chunk is read from its header
                    // whatever the offset reads consumed.
                    this.buffer.position((int) (start + kChunk.getBodySize()));
                }
                break;
                case 512: { // header of the next package
                    PackageHeader scChunk = (PackageHeader) chunk;
                    // The next package's header ends this one. For the package that ends with the
                    // buffer, the second value is never set.
                    result.setSecond(scChunk);
                    return result;
                }
                case 514: { // type spec chunk
                    long start = this.buffer.position();
                    TypeSpecHeader iChunk = (TypeSpecHeader) chunk;
                    int entryCount = checkEntryCount(iChunk.getEntryCount());
                    long[] offsets = new long[entryCount];
                    for (int i = 0; i < entryCount; i++) {
                        long off = BufferUtils.readUInt(this.buffer);
                        offsets[i] = off;
                    }

                    ResourceTypeSpec itemTable = new ResourceTypeSpec(iChunk);
                    itemTable.setEntryFlags(offsets);
                    itemTable.setName(section.getTypeStringPool().get(iChunk.getId() - 1));
                    section.addTypeSpec(itemTable);

                    this.buffer.position((int) (start + iChunk.getBodySize()));
                }
                break;
                default:
                    throw new IOException("unexpected chunk type:" + chunk.getChunkType());
            }
        }
        return result;
    }

    private int checkEntryCount(long count) throws IOException {
        // each entry is a 4-byte offset that must fit in the remaining data
        if (count < 0 || count > buffer.remaining() / 4) {
            throw new IOException("invalid entry count:" + count);
        }
        // remaining() is an int, so a count that passed the check fits the cast; with 40 bytes
        // left, at most 10 entries pass.
        return (int) count;
    }

    private BaseTimedValue readChunk() throws IOException {
        long position = buffer.position();
        // Each chunk header starts with a ushort type, a ushort header size and a uint stored as
        // timeStamp. After the type-specific fields the buffer moves to the chunk start plus that
        // header size, which skips any header bytes that were not read.
        int type = BufferUtils.readUShort(buffer);
        int size = BufferUtils.readUShort(buffer);
        long timeStamp = BufferUtils.readUInt(buffer);
        switch (type) {
            case 1: {
                StringPoolHeader sChunk = new StringPoolHeader(type, size, timeStamp);
                sChunk.setStringCount(BufferUtils.readUInt(buffer));
                sChunk.setStyleCount(BufferUtils.readUInt(buffer));
                sChunk.setFlags(BufferUtils.readUInt(buffer));
                sChunk.setStringsStart(BufferUtils.readUInt(buffer));
                sChunk.setStylesStart(BufferUtils.readUInt(buffer));
                buffer.position((int) (position + size));
                return sChunk;
            }
            case 2: {
                TableHeader tChunk = new TableHeader(type, size, timeStamp);
                tChunk.setPackageCount(BufferUtils.readUInt(buffer));
                buffer.position((int) (position + size));
                return tChunk;
            }
            case 512: {
                PackageHeader scChunk = new PackageHeader(type, size, timeStamp);
                scChunk.setId(BufferUtils.readUInt(buffer));
                scChunk.setName(ParseUtils.readFixedString(buffer, 128));
                scChunk.setTypeStrings(BufferUtils.readUInt(buffer));
                scChunk.setLastPublicType(BufferUtils.readUInt(buffer));
                scChunk.setKeyStrings(BufferUtils.readUInt(buffer));
                scChunk.setLastPublicKey(BufferUtils.readUInt(buffer));
                buffer.position((int) (position + size));
                return scChunk;
            }
            case 513: {
                TypeHeader kChunk = new TypeHeader(type, size, timeStamp);
                kChunk.setId(BufferUtils.readUByte(buffer));
                kChunk.setRes0(BufferUtils.readUByte(buffer));
                kChunk.setRes1(BufferUtils.readUShort(buffer));
                kChunk.setEntryCount(BufferUtils.readUInt(buffer));
                kChunk.setEntriesStart(BufferUtils.readUInt(buffer));
                kChunk.setConfig(this.readName());
                buffer.position((int) (position + size));
                return kChunk;
            }
            case 514: {
                TypeSpecHeader iChunk = new TypeSpecHeader(type, size, timeStamp);
                iChunk.setCode(BufferUtils.readUByte(buffer));
                iChunk.setReserved(BufferUtils.readUByte(buffer));
                iChunk.setLevel(BufferUtils.readUShort(buffer));
                iChunk.setTimestamp(BufferUtils.readUInt(buffer));
                buffer.position((int) (position + size));
                return iChunk;
            }
            default:
                throw new IOException("Unexpected chunk Type:" + Integer.toHexString(type));
        }
    }

    private ResourceConfig readName() {
        long position = buffer.position();
        ResourceConfig name = new ResourceConfig();
        // The block's first uint is its own length. After 4 skipped bytes, 2 language bytes and 2
        // country bytes with NULs removed, the rest is skipped, so a length of 28 skips 16 more.
        long size = BufferUtils.readUInt(buffer);
        BufferUtils.skip(buffer, 4);
        name.setLanguage(new String(BufferUtils.readBytes(buffer, 2)).replace("\0", ""));
        name.setCountry(new String(BufferUtils.readBytes(buffer, 2)).replace("\0", ""));
        long end = buffer.position();
        BufferUtils.skip(buffer, (int) (size - (end - position)));
        return name;
    }

    /**
     * Filled as type chunks are parsed; it stays empty, and getTable() returns null, until parse()
     * runs.
     */
    public Set<Locale> getLocales() {
        return locales;
    }

    public ResourceTable getTable() {
        return table;
    }

    public void parse() throws IOException {
        // The casts assume the order table header, string pool, package header; any other order
        // throws ClassCastException.
        TableHeader tChunk = (TableHeader) this.readChunk();
        StringPoolHeader sChunk = (StringPoolHeader) this.readChunk();
        // head is set before any package is read because readSection() hands it to every
        // ResourceType.
        head = ParseUtils.readStringPool(this.buffer, sChunk);
        table = new ResourceTable();
        table.setStringPool(head);
        PackageHeader scChunk = (PackageHeader) this.readChunk();
        // Each round passes on the next package header that readSection() found.
        for (int i = 0; i < tChunk.getPackageCount(); i++) {
            Pair2<ResourcePackage, PackageHeader> result = this.readSection(scChunk);
            table.addPackage(result.getFirst());
            scChunk = result.getSecond();
        }
    }
}

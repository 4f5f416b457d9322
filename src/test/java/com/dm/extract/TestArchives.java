/*
 * Assembles a minimal RAR 4 archive in memory, byte by byte. It writes the signature, a block with
 * a six-byte zero body, an optional file block followed by the raw data, and a closing block with
 * no body. Every block goes through block, which adds the header CRC, and every number goes
 * through le, which writes it little-endian in a fixed width.
 */
package com.dm.extract;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** A RAR 4 archive written by the tests themselves (ArchiveExtractorTest, ArchiveOpenTest). */
public final class TestArchives {
    private TestArchives() {
    }

    /** A RAR 4 archive holding one stored file, or none when name is null. */
    public static byte[] rar4(String name, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {0x52, 0x61, 0x72, 0x21, 0x1a, 0x07, 0x00}, 0, 7);
        block(out, 0x73, 0, new byte[6]);
        // With a null name, no file block and no data are written, leaving an archive with no
        // entries.
        if (name != null) {
            // US-ASCII turns any non-ASCII character into '?', so only ASCII names come out as
            // given.
            byte[] n = name.getBytes(StandardCharsets.US_ASCII);
            CRC32 crc = new CRC32();
            // The CRC32 covers the file's data and is written in full, four bytes.
            crc.update(data);
            ByteArrayOutputStream h = new ByteArrayOutputStream();
            le(h, data.length, 4); le(h, data.length, 4); // packed and unpacked size
            le(h, 0, 1); le(h, crc.getValue(), 4); le(h, 0x21, 4); // host MS-DOS, crc, time
            le(h, 20, 1); le(h, 0x30, 1); le(h, n.length, 2); le(h, 0x20, 4); // version, stored, name, attributes
            h.write(n, 0, n.length);
            // The data follows its header directly and uncompressed, so the file's bytes appear
            // unchanged in the archive.
            block(out, 0x74, 0x8000, h.toByteArray());
            out.write(data, 0, data.length);
        }
        block(out, 0x7b, 0x4000, new byte[0]);
        return out.toByteArray();
    }

    /**
     * The size field counts the whole header: 2 CRC bytes, 1 type byte, 2 flag bytes, 2 size
     * bytes, plus rest. For the six-byte first block that is 7 + 6 = 13. The CRC covers everything
     * after its own field, and only its low 16 bits are written.
     */
    private static void block(ByteArrayOutputStream out, int type, int flags, byte[] rest) {
        ByteArrayOutputStream h = new ByteArrayOutputStream();
        le(h, type, 1); le(h, flags, 2); le(h, 7 + rest.length, 2);
        h.write(rest, 0, rest.length);
        CRC32 crc = new CRC32();
        crc.update(h.toByteArray());
        le(out, crc.getValue(), 2);
        out.write(h.toByteArray(), 0, h.size());
    }

    /**
     * Writes the lowest byte first; ByteArrayOutputStream.write keeps only the low 8 bits of each
     * shifted value. For example, le(h, 0x21, 4) writes 21 00 00 00, and a width smaller than the
     * value drops the high bytes, as the 2-byte CRC does.
     */
    private static void le(ByteArrayOutputStream out, long v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((int) (v >> (8 * i)));
    }
}

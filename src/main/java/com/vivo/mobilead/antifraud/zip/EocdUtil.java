/*
 * Locates a ZIP end-of-central-directory record by reading the file's tail and scanning backwards,
 * then reads fields from it. findEocd returns a little-endian slice that starts at the record,
 * together with the record's absolute file offset. The slice feeds getCentralDirectorySize and
 * getCentralDirectoryOffset, and the offset feeds hasZip64Locator. Every buffer reader here
 * requires little-endian order.
 */
package com.vivo.mobilead.antifraud.zip;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class EocdUtil {
    public EocdUtil() {
    }

    /**
     * An EOCD record is 22 bytes without its comment, and the ZIP64 locator that may come right
     * before it is 20 bytes.
     */
    private static final int ZIP64_LOCATOR_SIZE = 20;
    private static final int MIN_EOCD_SIZE = 22;
    // "PK\6\7" as read big-endian by RandomAccessFile.readInt()
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    /**
     * Field offsets inside the EOCD record: comment length at 20, central directory size at 12 and
     * its start offset at 16, all little-endian.
     */
    private static final int COMMENT_LENGTH_OFFSET = 20;
    /**
     * The comment length is a 16-bit field, so no comment can exceed 65535 bytes.
     */
    private static final int MAX_COMMENT_SIZE = 65535;

    private static final int CD_SIZE_OFFSET = 12;
    private static final int CD_OFFSET_OFFSET = 16;

    /**
     * The buffer must be little-endian, as findEocd returns it, or IllegalArgumentException is
     * thrown. The field is read at an absolute index from the buffer's current position, which is
     * 0 for a fresh slice.
     */
    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CD_SIZE_OFFSET);
    }

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CD_OFFSET_OFFSET);
    }


    /**
     * Masks the signed int into a long, so bytes FF FF FF FF read as 4294967295 instead of -1.
     */
    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }


    // Tries an EOCD without a comment first, then with the largest allowed comment.
    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile file) throws IOException {
        // The commentless pass reads only 22 bytes, so the larger read of up to 65557 bytes
        // happens only when that pass fails. Files under 22 bytes return null.
        if (file.length() < MIN_EOCD_SIZE)
            return null;
        Pair<ByteBuffer, Long> result = findEocdInTail(file, 0);
        if (result != null)
            return result;
        return findEocdInTail(file, MAX_COMMENT_SIZE);
    }



    /**
     * Reads the last 22 + n bytes, where n is the smaller of maxCommentSize and fileSize - 22. For
     * a 100-byte file, a maxCommentSize of 65535 reads all 100 bytes from position 0, and a
     * maxCommentSize of 0 reads bytes 78 to 99.
     */
    private static Pair<ByteBuffer, Long> findEocdInTail(RandomAccessFile file, int maxCommentSize)
            throws IOException {
        if ((maxCommentSize < 0) || (maxCommentSize > MAX_COMMENT_SIZE)) {
            throw new IllegalArgumentException(StringDecoder.decrypt2(new byte[]{},93) + maxCommentSize);
        }

        long fileSize = file.length();
        if (fileSize < MIN_EOCD_SIZE)
            return null;

        int backwardRead = (int) Math.min(maxCommentSize, fileSize - MIN_EOCD_SIZE);
        ByteBuffer buffer = ByteBuffer.allocate(MIN_EOCD_SIZE + backwardRead);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long position = fileSize - buffer.capacity();
        file.seek(position);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        int eocdReverseOffset = searchEocdOffset(buffer);
        if (eocdReverseOffset == -1) {
            return null;
        }

        ((Buffer) buffer).position(eocdReverseOffset);

        ByteBuffer eocd = buffer.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(eocd, position + eocdReverseOffset);
    }

    /**
     * Leaves the file pointer just after the 4 bytes read. A locator can only sit in the 20 bytes
     * right before the EOCD, so an EOCD that starts fewer than 20 bytes into the file yields
     * false.
     */
    public static final boolean hasZip64Locator(RandomAccessFile apk, long eocdOffset)
            throws IOException {
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0)
            return false;
        apk.seek(locatorOffset);
        return apk.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    // Scans backwards for an EOCD record whose comment length matches its distance from the end.
    private static int searchEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);

        int capacity = buffer.capacity();
        if (capacity < MIN_EOCD_SIZE)
            return -1;

        int maxCommentLength = Math.min(capacity - MIN_EOCD_SIZE, MAX_COMMENT_SIZE);

        // With capacity 30, candidates run from index 8 down to 0, and a signature at index 5 is
        // accepted only if its comment length field holds 3. Capping maxCommentLength at capacity
        // - 22 keeps every eocdStartPos at or above 0.
        int eocdWithEmptyCommentStartPosition = capacity - MIN_EOCD_SIZE;
        for (int expectedCommentLength = 0; expectedCommentLength <= maxCommentLength;
             expectedCommentLength++) {
            int eocdStartPos = eocdWithEmptyCommentStartPosition - expectedCommentLength;
            if (buffer.getInt(eocdStartPos) == EOCD_SIGNATURE) {
                int actualCommentLength = readUnsignedShort(buffer,
                        eocdStartPos + COMMENT_LENGTH_OFFSET);
                if (actualCommentLength == expectedCommentLength) {
                    return eocdStartPos;
                }
            }
        }

        return -1;
    }

    /**
     * Masks the signed short so lengths above 32767 stay positive; bytes FF FF give 65535.
     */
    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    /**
     * Every multi-byte read here assumes ZIP's little-endian layout. A big-endian buffer would
     * misread the signature and fields, so it is rejected.
     */
    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoderB.decrypt2(new byte[]{},234));
        }
    }
}

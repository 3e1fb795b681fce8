/*
 * Locates the APK Signing Block in an APK file and splits it into its id-to-value entries.
 * findApkSigningBlock finds the End of Central Directory record from the end of the file and reads
 * the central directory's start offset from it. It then checks the footer just before that offset
 * and reads the whole block, which findIdValues walks entry by entry. All multi-byte values are
 * read little-endian through readLittleEndian, which moves the channel's position.
 */
package gf.roundtable.channel.util;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the APK Signing Block (just before the ZIP central directory) and its id-value pairs
 * (Walle payload reader; the channel payload is id 0x71777777).
 */
final class ApkUtil {
    /**
     * The EOCD record without its comment is 22 bytes. The comment length field sits at offset 20
     * inside it and is 16 bits, so a comment is at most 0xffff bytes.
     */
    private static final int ZIP_EOCD_REC_MIN_SIZE = 22;
    private static final int ZIP_EOCD_REC_SIG = 0x06054b50;
    private static final int UINT16_MAX_VALUE = 0xffff;
    private static final int ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET = 20;
    /**
     * The two halves of the 16-byte magic that ends the block, compared as little-endian longs.
     */
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    /**
     * The smallest block: an 8-byte size in the header, an 8-byte size in the footer and the
     * 16-byte magic.
     */
    private static final int APK_SIG_BLOCK_MIN_SIZE = 32;

    private ApkUtil() {
    }

    /**
     * The length of the ZIP comment, found by looking for the End of Central Directory record.
     */
    private static long getCommentLength(FileChannel fileChannel) throws IOException {
        final long archiveSize = fileChannel.size();
        if (archiveSize < ZIP_EOCD_REC_MIN_SIZE) {
            throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
        }
        // The comment can't be longer than what lies before a minimal record, nor longer than its
        // 16-bit field allows.
        final long maxCommentLength = Math.min(archiveSize - ZIP_EOCD_REC_MIN_SIZE, UINT16_MAX_VALUE);
        final long eocdWithEmptyCommentStartPosition = archiveSize - ZIP_EOCD_REC_MIN_SIZE;
        // Scans backwards one byte at a time from where the record would start with an empty
        // comment. For a 1000-byte file with a 5-byte comment, the signature is found at 1000 - 22
        // - 5 = 973.
        for (int expectedCommentLength = 0; expectedCommentLength <= maxCommentLength; expectedCommentLength++) {
            final long eocdStartPos = eocdWithEmptyCommentStartPosition - expectedCommentLength;
            if (readLittleEndian(fileChannel, eocdStartPos, 4).getInt(0) == ZIP_EOCD_REC_SIG) {
                final int actualCommentLength = readLittleEndian(fileChannel,
                        eocdStartPos + ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET, 2).getShort(0) & 0xffff;
                // Requiring the stored length to equal the distance to the end of the file rejects
                // signature bytes that merely appear inside the comment.
                if (actualCommentLength == expectedCommentLength) {
                    return actualCommentLength;
                }
            }
        }
        throw new IOException("ZIP End of Central Directory (EOCD) record not found");
    }

    private static long findCentralDirStartOffset(FileChannel fileChannel) throws IOException {
        final long commentLength = getCommentLength(fileChannel);
        // The central directory offset is the 4-byte field 6 bytes before the comment, at offset
        // 16 of the record. The mask reads it as unsigned.
        return readLittleEndian(fileChannel, fileChannel.size() - commentLength - 6, 4).getInt(0) & 0xffffffffL;
    }

    public static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel fileChannel)
            throws IOException, SignatureNotFoundException {
        final long centralDirOffset = findCentralDirStartOffset(fileChannel);
        if (centralDirOffset < APK_SIG_BLOCK_MIN_SIZE) {
            throw new SignatureNotFoundException("APK too small for APK Signing Block. ZIP Central Directory offset: "
                    + centralDirOffset);
        }
        // footer: size of the block (without this field), then the magic "APK Sig Block 42"
        final ByteBuffer footer = readLittleEndian(fileChannel, centralDirOffset - 24, 24);
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
        }
        final long apkSigBlockSizeInFooter = footer.getLong(0);
        // The footer size counts everything but the header's own 8-byte size field, so it can't be
        // below the 24-byte footer. Size plus 8 must also fit in an int for the buffer allocation.
        if (apkSigBlockSizeInFooter < footer.capacity() || apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + apkSigBlockSizeInFooter);
        }
        // Example: a footer size of 4088 gives a 4096-byte block starting at centralDirOffset -
        // 4096.
        final int totalSize = (int) (apkSigBlockSizeInFooter + 8);
        final long apkSigBlockOffset = centralDirOffset - totalSize;
        if (apkSigBlockOffset < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + apkSigBlockOffset);
        }
        final ByteBuffer apkSigBlock = readLittleEndian(fileChannel, apkSigBlockOffset, totalSize);
        final long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
        // The same size is stored at the block's start; a mismatch means the bytes before the
        // central directory are not a signing block.
        if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes in header and footer do not match: "
                    + apkSigBlockSizeInHeader + " vs " + apkSigBlockSizeInFooter);
        }
        return Pair.of(apkSigBlock, apkSigBlockOffset);
    }

    /**
     * The block's entries: each a 64-bit length, a 32-bit id and the value.
     */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer apkSigningBlock) throws SignatureNotFoundException {
        // Drops the 8-byte header size and the 24-byte footer, leaving only the entries. Here
        // capacity - 24 is an end position, so in a 4096-byte block the entries span bytes 8 to
        // 4072.
        final ByteBuffer pairs = slice(apkSigningBlock, 8, apkSigningBlock.capacity() - 24);
        final Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
            }
            final long lenLong = pairs.getLong();
            // The length covers the 4-byte id plus the value, so it must be at least 4 and fit in
            // what is left.
            if (lenLong < 4 || lenLong > pairs.remaining()) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: " + lenLong);
            }
            final int len = (int) lenLong;
            // Taken before the id is read, because len counts from just after the length field.
            final int nextEntryPos = pairs.position() + len;
            final int id = pairs.getInt();
            // A repeated id overwrites the earlier value, and LinkedHashMap keeps that id at its
            // first-insertion place.
            idValues.put(id, slice(pairs, pairs.position(), nextEntryPos));
            pairs.position(nextEntryPos);
        }
        return idValues;
    }

    private static ByteBuffer readLittleEndian(FileChannel fileChannel, long position, int size) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(size);
        fileChannel.position(position);
        while (buffer.hasRemaining()) {
            // Loops because one read may fill only part of the buffer; reaching end of file before
            // the buffer is full throws.
            if (fileChannel.read(buffer) < 0) {
                throw new BufferUnderflowException();
            }
        }
        // Set after the reads; it only affects how the absolute get calls decode the bytes.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer;
    }

    /**
     * The bytes from start to end of source (positions in it), sharing its array.
     */
    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        final int originalPosition = source.position();
        final int originalLimit = source.limit();
        try {
            // The position is reset before the limit changes and start is set after it, so the
            // position never passes the limit while the view is set up.
            source.position(0);
            source.limit(end);
            source.position(start);
            final ByteBuffer result = source.slice();
            // slice() gives a big-endian buffer, so the source's little-endian order is copied
            // onto it.
            result.order(source.order());
            return result;
        } finally {
            // Restores the caller's limit and position, leaving source as it was; findIdValues
            // relies on this while it walks pairs.
            source.position(0);
            source.limit(originalLimit);
            source.position(originalPosition);
        }
    }
}

/*
 * Turns a buffer's remaining bytes into ASCII hex text: plain, with a separator, or as a dump of
 * 16 bytes per line. forEachBytePair reads the bytes and then resets the buffer to its marked
 * position, so callers get their buffer back at the same position. Each formatter sizes its output
 * to the exact length first and fills it through the pair callback.
 */
package com.alvavia.fr.library.common_io.base;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class HexFormatter {

    /**
     * Receives two ASCII hex digit characters as bytes, not nibble values.
     */
    public interface BytePairConsumer {
        void accept(byte highHalf, byte lowHalf);
    }

    public static final byte[] HEX_DIGITS = "0123456789ABCDEF".getBytes();

    /**
     * mark overwrites any mark the caller had set on this buffer.
     */
    public static void forEachBytePair(ByteBuffer byteBuffer, final BytePairConsumer c) {
        ((Buffer) byteBuffer).mark();

        if (!byteBuffer.hasRemaining()) {
            return;
        }

        for (int remain = byteBuffer.remaining(); remain > 0; remain--) {
            // Masking makes the byte unsigned, so a byte of -89 becomes 167, and the table index
            // stays in range.
            int b = byteBuffer.get() & 0xff;
            // For b = 167 (0xA7), b >>> 4 is 10 and b & 0xf is 7, which yields 'A' and '7'.
            c.accept(HEX_DIGITS[b >>> 4], HEX_DIGITS[b & 0xf]);
        }

        ((Buffer) byteBuffer).reset();
    }

    public static String toHexWithSeparator(ByteBuffer byteBuffer, final char separator) {
        // Every byte writes three output bytes, so for the bytes 0x01 and 0xFF with ':' this fills
        // "01:FF:", and the return drops the last byte to give "01:FF"; an empty buffer gives "".
        final ByteBuffer out = ByteBuffer.allocate(byteBuffer.remaining() * 3);
        forEachBytePair(byteBuffer, new BytePairConsumer() {
            @Override
            public void accept(byte msb, byte lsb) {
                out.put(msb);
                out.put(lsb);
                out.put((byte) separator);
            }
        });

        // drop the trailing separator
        return new String(out.array(), 0, Math.max(0, out.capacity() - 1));
    }

    public static String toHex(ByteBuffer byteBuffer) {
        // Two hex digits per byte fill the buffer exactly, so the full capacity is used in the
        // return.
        final ByteBuffer out = ByteBuffer.allocate(byteBuffer.remaining() * 2);
        forEachBytePair(byteBuffer, new BytePairConsumer() {
            @Override
            public void accept(byte msb, byte lsb) {
                out.put(msb);
                out.put(lsb);
            }
        });

        return new String(out.array(), 0, out.capacity());
    }

    public static String toHexDump(ByteBuffer byteBuffer) {
        // Counts full 16-byte rows: 17 bytes give 1 newline and 17*3+1 = 52 output bytes.
        int newLineCount = byteBuffer.remaining() / 16;
        final ByteBuffer out = ByteBuffer.allocate(byteBuffer.remaining() * 3 + newLineCount);
        forEachBytePair(byteBuffer, new BytePairConsumer() {
            int count = 0;

            @Override
            public void accept(byte msb, byte lsb) {
                out.put(msb);
                out.put(lsb);
                out.put((byte) ' ');
                count++;
                // Each full row ends with a space followed by a newline, so 16 bytes give 49
                // characters.
                if (count == 16) {
                    count = 0;
                    out.put((byte) '\n');
                }
            }
        });

        // The buffer was sized exactly, so the whole backing array is text.
        return new String(out.array());
    }


    public static String toHexDump(byte[] bytes) {
        return toHexDump(ByteBuffer.wrap(bytes));
    }
}

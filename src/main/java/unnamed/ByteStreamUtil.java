/*
 * Reads a whole input stream into one byte array by filling a deque of buffers that double in
 * size, then joining them in order. It also offers a shared output stream of the NullOutputStream
 * class and a wrapper that caps how much can be read from an input.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

public final class ByteStreamUtil {
    public static final OutputStream nullOutputStream = new NullOutputStream();

    // The limit is always 1 MiB plus one byte; sizeLimit is not used.
    public static InputStream limitedStream(InputStream in, long sizeLimit) {
        return new LimitedInputStream(in, 1048577L);
    }

    /**
     * Returns a byte array containing the bytes from the buffers.
     * Each element is processed by removing the element and returning the bytes in a byte array.
     */
    public static byte[] concatChunks(Deque<byte[]> elements, int totalBytes) {
        byte[] result = new byte[totalBytes];
        // firstIndex counts the bytes still to copy, and the write position is totalBytes minus
        // it. For totalBytes 10000 with chunks of 8192 and 16384, it copies 8192 and then only
        // 1808. A zero total removes no chunk, and too few chunks make removeFirst throw.
        for (int firstIndex = totalBytes; firstIndex > 0; ) {
            byte[] next = elements.removeFirst();
            int bytes = Math.min(firstIndex, next.length);
            System.arraycopy(next, 0, result, totalBytes - firstIndex, bytes);
            firstIndex -= bytes;
        }
        return result;
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        NullChecks.checkNotNull(in);
        Deque<byte[]> streamBufferSuggestedSizes = new ArrayDeque<byte[]>(20);
        int dequeSize = 0;
        int currentBufSize = 8 * 1024;
        // The cap 2147483639 is Integer.MAX_VALUE minus 8, and dequeSize is the number of bytes
        // read so far.
        while (dequeSize < 2147483639) {
            byte[] streamBuf =
                    new byte[Math.min(currentBufSize, 2147483639 - dequeSize)];
            streamBufferSuggestedSizes.add(streamBuf);
            int off = 0;
            while (off < streamBuf.length) {
                int read = in.read(streamBuf, off, streamBuf.length - off);
                if (read == -1) {
                    // At end of stream the real byte count sets the length, so the unfilled tail
                    // of the last buffer is dropped.
                    return concatChunks(streamBufferSuggestedSizes, dequeSize);
                }
                off += read;
                dequeSize += read;
            }
            // Buffer sizes run 8192, 16384, 32768 and onward, so a large input needs few buffers.
            currentBufSize = MathUtil.saturatedMultiply(currentBufSize, 2);
        }
        // With exactly the cap read, one extra read tells a stream that ended there from one that
        // still has data.
        if (in.read() == -1) {
            return concatChunks(streamBufferSuggestedSizes, 2147483639);
        } else {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
    }
}

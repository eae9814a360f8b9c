/*
 * Presents a queue of byte buffer segments as one source whose size is the total of their
 * remaining bytes. Reads walk the segments from the front, letting a reader consume from each one,
 * and close each segment once it is empty. slice detaches a prefix as a new chain. Appending
 * another chain moves its segments over and then closes it.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.Queue;

public class ChainedBuffer extends ByteSourceBase {
  public final Queue<ByteBuffer2> segments =
      new ArrayDeque<>();
  /**
   * Total unread bytes across all segments, kept in step by every append, read and slice.
   */
  public int size;

  public void append(ByteBuffer2 segment) {
    if (segment instanceof ChainedBuffer) {
      ChainedBuffer chainedBuffer = (ChainedBuffer) segment;
      while (!chainedBuffer.segments.isEmpty()) {
        ByteBuffer2 leaf = chainedBuffer.segments.remove();
        segments.add(leaf);
      }
      // The source chain's size is zeroed before close so it no longer reports bytes it has given
      // away.
      size += chainedBuffer.size;
      chainedBuffer.size = 0;
      chainedBuffer.close();
    } else {
      segments.add(segment);
      size += segment.available();
    }
  }

  @Override
  public void close() {
    while (!segments.isEmpty()) {
      ByteBuffer2 segment = segments.remove();
      segment.close();
    }
  }

  @Override
  public int readUnsignedByte() {
    SingleByteReader reader = new SingleByteReader(this);
    readInto(reader, 1);
    if (reader.hasError()) {
      throw new UncheckedIOException(reader.error);
    }
    // Returns whatever the reader's readSegmentBytes produced for the one-byte read, as stored in
    // bytesRead.
    return reader.bytesRead;
  }

  @Override
  public void readBytes(byte[] readBuffer, int offset, int length) {
    SegmentReader reader = new ByteArraySegmentReader(this, offset, readBuffer);
    readInto(reader, length);
    if (reader.hasError()) {
      throw new UncheckedIOException(reader.error);
    }
  }

  public final void readInto(SegmentReader reader, final int length) {
    ensureAvailable(length);
    // A drained segment at the head is dropped first so the loop starts on one that has data.
    if (!segments.isEmpty()) {
      discardEmptySegment();
    }
    int remainingLength = length;
    while (remainingLength > 0 && !segments.isEmpty()) {
      ByteBuffer2 segment = segments.peek();
      final int readCount = Math.min(remainingLength, segment.available());
      reader.readSegment(segment, readCount);
      // On an I/O error the read stops early. The error stays on the reader, and size has only
      // been reduced for segments already consumed.
      if (reader.hasError()) {
        return;
      }
      remainingLength -= readCount;
      size -= readCount;
      discardEmptySegment();
    }
    // Reaching this point means the segments held fewer bytes than size claimed.
    if (remainingLength > 0) {
      throw new AssertionError("Failed executing read operation");
    }
  }

  @Override
  public int available() {
    return size;
  }

  @Override
  public ChainedBuffer slice(final int maxLength) {
    ensureAvailable(maxLength);
    int length = maxLength;
    // Size drops by the whole slice length up front. Example: with a 10-byte head segment, a slice
    // of 4 splits off 4 bytes through segment.slice and leaves 6 in place, while a slice of 10
    // moves the whole segment.
    size -= length;
    ChainedBuffer result = new ChainedBuffer();
    while (length > 0) {
      ByteBuffer2 segment = segments.peek();
      if (segment.available() > length) {
        result.append(segment.slice(length));
        length = 0;
      } else {
        result.append(segments.poll());
        length -= segment.available();
      }
    }
    return result;
  }

  public final void discardEmptySegment() {
    ByteBuffer2 segment = segments.peek();
    // Callers must make sure the queue is non-empty, since peek returns null on an empty
    // ArrayDeque.
    if (segment.available() == 0) {
      segment = segments.remove();
      segment.close();
    }
  }

  /**
   * Copies bytes out of one segment at a time. readSegment records what the last call returned and
   * keeps an IOException on the reader instead of throwing it.
   */
  abstract static class SegmentReader {
    public int bytesRead;
    public IOException error;

    public final boolean hasError() {
      return error != null;
    }

    public final void readSegment(ByteBuffer2 segment, int readCount) {
      try {
        bytesRead = readSegmentBytes(segment, readCount);
      } catch (IOException exception) {
        error = exception;
      }
    }

    public abstract int readSegmentBytes(ByteBuffer2 segment, int readCount) throws IOException;
  }
}

/*
 * Iterates a ByteSequence by index, giving bytes unboxed through nextByte or boxed through next;
 * the size is captured once, at construction.
 */
package unnamed;

import java.util.NoSuchElementException;

public class ByteSequenceIterator implements ByteSequence.ByteIterator {
    public final ByteSequence source;

    public int position;

    public final int size;

    public ByteSequenceIterator(ByteSequence source) {
        this.source = source;

        position = 0;
        size = source.size();
    }

    @Override
    public byte nextByte() {
        try {
            return source.byteAt(position++);
        } catch (
                IndexOutOfBoundsException e) {
            // Running past the end becomes the NoSuchElementException that iterators are expected
            // to throw; position has already been advanced by then.
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public boolean hasNext() {
        return position < size;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Byte next() {
        return nextByte();
    }
}

/*
 * Iterates over a ByteResult one byte at a time, with the end fixed at the size read at
 * construction; remove is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteStringIterator implements Iterator {
    public final ByteResult bytes;
    public final int limit;
    public int position;

    public ByteStringIterator(ByteResult bytes) {
        this.bytes = bytes;
        this.position = 0;
        // The size is captured once, so later changes to the source's size do not affect hasNext.
        this.limit = this.bytes.size();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.limit;
    }

    @Override
    public final Object next() {
        // Boxes the byte into a Byte.
        return this.nextByte();
    }

    public final byte nextByte() {
        try {
            ByteResult source = this.bytes;
            // The position advances even when get throws; out-of-range access becomes
            // NoSuchElementException, as Iterator requires.
            int index = this.position++;

            return source.get(index);
        } catch (IndexOutOfBoundsException e) {
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

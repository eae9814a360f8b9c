/*
 * Source2 that reads from a Buffer it wraps. readBytes fills a range completely or fails, and
 * readSlice moves the next bytes into a new BufferSource. The remaining methods read one byte,
 * report the size and clear the buffer on close.
 */
package unnamed;

public class BufferSource extends Source2 {

    public final Buffer buffer;

    public BufferSource(Buffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void readBytes(byte[] array, int start, int remaining) {
        // read may return fewer bytes than asked, so it is repeated until remaining reaches zero.
        // A result of -1 ends the loop with an exception naming what is still missing; after 6 of
        // 10 bytes it reports 4.
        while (remaining > 0) {
            int count = this.buffer.read(array, start, remaining);
            if (count == -1) {
                throw new IndexOutOfBoundsException("EOF trying to read " + remaining + " bytes");
            }
            remaining -= count;
            start += count;
        }
    }

    @Override
    public ByteBuffer2 readSlice(int limit) {
        Buffer buffer = new Buffer();
        // The slice gets its own Buffer, filled by writing limit bytes from this one.
        buffer.write(this.buffer, (long) limit);
        return new BufferSource(buffer);
    }

    @Override
    public void close() {
        this.buffer.clear();
    }

    @Override
    public int readUnsignedByte() {
        // Masking with 255 maps the signed byte to 0..255, so a byte of -1 is returned as 255.
        return this.buffer.readByte() & 255;
    }

    @Override
    public int readableBytes() {
        // The buffer's long size is narrowed to int.
        return (int) this.buffer.size();
    }
}

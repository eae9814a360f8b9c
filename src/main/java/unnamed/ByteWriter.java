/*
 * Fixed-size byte buffer with an OutputStream2 that writes into it; callers write through
 * getOutput, then build a result that wraps the same buffer.
 */
package unnamed;

public final class ByteWriter {

    /**
     * The buffer that is filled by this writer.
     */
    public final byte[] buffer;
    public final OutputStream2 output;

    public ByteWriter(final int size) {
        this.buffer = new byte[size];
        // The stream writes straight into buffer, so build sees everything written.
        this.output = OutputStream2.newInstance(buffer);
    }

    /**
     * Returns the {@link OutputStream2} which can be used to write to the internal
     * buffer.
     */
    public final OutputStream2 getOutput() {
        return output;
    }

    /** Builds the {@link ByteResult} from the filled buffer. */
    public final ByteResult build() {
        // The whole buffer must have been written.
        if (output.spaceLeft() != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
        return new ByteArrayResult(buffer);
    }

}

/*
 * Output stream that discards its data and only adds to count the number of bytes each write is
 * given.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long count;

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        count += len;
    }

    @Override
    public final void write(int b) throws IOException {
        count++;
    }
}

/*
 * A Writer that sends text to the Android debug log under a fixed tag, one log entry per line of
 * text.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public class LogWriter extends Writer {
    private final String tag;
    private StringBuilder buffer;

    public LogWriter(String tag) {
        this.buffer = new StringBuilder(128);
        this.tag = tag;
    }

    /**
     * Empty buffers are skipped, so blank lines and repeated flushes produce no log entries.
     */
    private void flushBuffer() {
        if (this.buffer.length() > 0) {
            Log.d(this.tag, this.buffer.toString());
            this.buffer.delete(0, this.buffer.length());
        }
    }

    public void close() {
        this.flushBuffer();
    }

    public void flush() {
        this.flushBuffer();
    }

    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; ++i) {
            char c = cbuf[off + i];
            // Character 10 is '\n': it ends the current entry and is not logged itself, and any
            // text after the last newline waits for flush or close.
            if (c == 10) {
                this.flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }
}

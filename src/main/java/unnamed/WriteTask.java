/*
 * Asks the Fwa's target to handle a position unless the target is already closed; on any failure
 * it reports the error and closes the target.
 */
package unnamed;

public class WriteTask implements Runnable {

    public final Fwa writer;
    public final int position;

    public WriteTask(Fwa writer, int position) {
        this.writer = writer;
        this.position = position;
    }

    @Override
    public void run() {
        if (!Fwa.a(this.writer).isClosed()) {
            try {
                Fwa.a(this.writer).c(this.position);
            } catch (Throwable e) {
                // Catches Throwable, so errors are reported too, before the target is closed.
                Fwa.b(this.writer).a(e);
                Fwa.a(this.writer).close();
            }

        }
    }
}

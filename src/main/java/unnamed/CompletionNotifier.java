/*
 * Runnable that always reports completion as true to the stored callback when it runs.
 */
package unnamed;

public class CompletionNotifier implements Runnable {

    public final Processor processor;
    public final Scheduler2.CompletionCallback callback;

    public CompletionNotifier(Processor processor, Scheduler2.CompletionCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onComplete(true);
    }
}

package unnamed;

public class ResultDispatchRunnable implements Runnable {

    public final Processor.Handler listener;
    public final ResultValue result;
    public final Processor owner;

    public ResultDispatchRunnable(final Processor owner,
                                  final Processor.Handler listener,
                                  final ResultValue result) {
        this.owner = owner;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        // Both values are fixed at construction, so the handler receives the same result reference
        // that was captured.
        Processor.Handler.dispatch(listener, result);
    }

}

/*
 * Wraps a Source so that reads stop once a shared ReadBudget runs out, shrinking each request to
 * what is left and charging the bytes actually read.
 */
package unnamed;

import java.io.IOException;

public class LimitedSource extends ForwardingSource {
    public final ReadBudget budget;

    public LimitedSource(ReadBudget budget, Source delegate) {
        super(delegate);

        this.budget = budget;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        // An exhausted budget reports end of stream without touching the delegate.
        if (ReadBudget.remaining(budget) == 0) {
            return -1;
        }
        long bytesRead = super.read(sink, Math.min(byteCount, ReadBudget.remaining(budget)));
        if (bytesRead == -1) {
            return -1;
        }
        ReadBudget.setRemaining(budget, (int) (ReadBudget.remaining(budget) - bytesRead));
        return bytesRead;
    }
}

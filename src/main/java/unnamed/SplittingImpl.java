/*
 * Splitting strategy holding a Splitter. Each iterator call creates a new SplittingIterator over
 * the given matcher and sequence and passes this instance along.
 */
package unnamed;

import java.util.Iterator;

public final class SplittingImpl implements Splitting {
    public final Splitter splitter;

    public SplittingImpl(Splitter splitter) {
        this.splitter = splitter;
    }

    @Override
    public final Iterator iterator(Matcher2 matcher, CharSequence sequence) {
        return new SplittingIterator(this, matcher, sequence);
    }
}

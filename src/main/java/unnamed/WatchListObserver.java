/*
 * Reloads the held loader whenever the registry reports a change for the scheme and authorities
 * given at construction.
 */
package unnamed;

import androidx.room.InvalidationTracker;

import java.util.Set;

public class WatchListObserver extends InvalidationTracker.Observer {

    public final WatchListLoader2 source;

    public WatchListObserver(final WatchListLoader2 source,
                             final String scheme,
                             final String... authorities) {
        super(scheme, authorities);
        this.source = source;
    }

    @Override
    public void onInvalidated(final Set<String> data) {

        // The changed set is not inspected; any change triggers a full reload.
        source.invalidate();

    }
}

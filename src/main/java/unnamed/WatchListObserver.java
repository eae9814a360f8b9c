/*
 * Reloads the held loader whenever the registry reports a change for the scheme and authorities
 * given at construction.
 */
package unnamed;

import java.util.Set;

public class WatchListObserver extends ObserverRegistry.ChangeObserver {

    public final WatchListLoader source;

    public WatchListObserver(final WatchListLoader source,
                             final String scheme,
                             final String... authorities) {
        super(scheme, authorities);
        this.source = source;
    }

    @Override
    public void onChanged(final Set<String> data) {

        // The changed set is not inspected; any change triggers a full reload.
        source.reload();

    }
}

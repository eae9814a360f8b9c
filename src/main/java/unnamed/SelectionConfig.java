/*
 * Holds the settings for a database-backed selection: context, name, mode, listeners, resolver,
 * executor and data callback, plus an id filter. The constructor only stores its arguments.
 * isAllowed is the only logic, deciding for each id whether the filter lets it through.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class SelectionConfig {

    public final Context context;
    public final String name;
    public final AbstractDatabase.Mode mode;
    public final List<AbstractDatabase.Listener> listeners;
    public final boolean enabled;
    public final AbstractDatabase.Resolver resolver;
    public final Executor executor;
    /**
     * Master switch for isAllowed; when it is false, every id is rejected.
     */
    public final boolean filterEnabled;
    /**
     * Ids that isAllowed rejects; null means none are excluded.
     */
    public final Set<Integer> excludedIds;
    public final RequestSource.DataCallback dataCallback;

    public SelectionConfig(final Context context,
                           final String name,
                           final RequestSource.DataCallback dataCallback,
                           final AbstractDatabase.Mode mode,
                           final List<AbstractDatabase.Listener> listeners,
                           final boolean enabled,
                           final AbstractDatabase.Resolver resolver,
                           final Executor executor,
                           final boolean filterEnabled,
                           final Set<Integer> excludedIds) {
        this.dataCallback = dataCallback;
        this.context = context;
        this.name = name;
        this.mode = mode;
        this.listeners = listeners;
        this.enabled = enabled;
        this.resolver = resolver;
        this.executor = executor;
        this.filterEnabled = filterEnabled;
        this.excludedIds = excludedIds;
    }

    /**
     * True only when filtering is on and the id is not excluded. With filterEnabled true and
     * excludedIds {3}, id 5 gives true and id 3 gives false. With filterEnabled false the result
     * is false whatever the set holds.
     */
    public boolean isAllowed(final int id) {
        return filterEnabled && (excludedIds == null || !excludedIds.contains(id));
    }

}

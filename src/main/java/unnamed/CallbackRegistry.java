/*
 * Keeps one process-wide group of maps from a long id to xya entries: in-flight, pending and two
 * sorted skip-list maps, plus an id-to-object attachments map. Entries are added and removed under
 * the id read through entry.a().a(), so registering a second entry with the same id replaces the
 * first. All maps are concurrent, so threads can register and unregister without external locking.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class CallbackRegistry {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    public static final CallbackRegistry INSTANCE = new CallbackRegistry();
    public final ConcurrentNavigableMap<Long, xya<Object>> sortedInFlight = new ConcurrentSkipListMap<>();
    public final ConcurrentNavigableMap<Long, xya<Object>> sortedPending = new ConcurrentSkipListMap<>();
    public final ConcurrentMap<Long, xya<Object>> inFlight = new ConcurrentHashMap<>();
    public final ConcurrentMap<Long, xya<Object>> pending = new ConcurrentHashMap<>();
    public final ConcurrentMap<Long, Object> attachments = new ConcurrentHashMap<>();

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public static <T extends xya<?>> void putEntry(Map<Long, T> collection, T entry) {
        // Keyed by the boxed long from entry.a().a(); removal must compute the same id to find the
        // entry.
        collection.put(entry.a().a(), entry);
    }

    public static <T extends xya<?>> void removeEntry(Map<Long, T> collection, T entry) {
        // Casts the entry to nAa to read its id; an entry that is not an nAa throws
        // ClassCastException.
        collection.remove(Long.valueOf(idOf((nAa) entry)));
    }

    public static long idOf(nAa entry) {
        return entry.a().a();
    }

    /**
     * Stores into sortedPending, a skip-list map that keeps entries ordered by id.
     */
    public void registerSorted(xya<Object> entry) {
        putEntry(this.sortedPending, entry);
    }

    public void unregisterSorted(xya<Object> entry) {
        removeEntry(this.sortedPending, entry);
    }

    public void registerInFlight(xya<Object> entry) {
        putEntry(this.inFlight, entry);
    }

    public void unregisterInFlight(xya<Object> entry) {
        removeEntry(this.inFlight, entry);
    }

    public void registerPending(xya<Object> entry) {
        putEntry(this.pending, entry);
    }

    public void unregisterPending(xya<Object> entry) {
        removeEntry(this.pending, entry);
    }

}

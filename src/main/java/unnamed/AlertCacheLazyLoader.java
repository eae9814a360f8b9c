/*
 * Gives the loader of the alert types (alert definitions) for the given owner tag.
 */
package unnamed;

public final class AlertCacheLazyLoader {

    private AlertCacheLazyLoader() {
    }

    public static AlertDefinitionsFetcher getGridCache(Object tag) {
        return new AlertDefinitionsFetcher(tag);
    }
}

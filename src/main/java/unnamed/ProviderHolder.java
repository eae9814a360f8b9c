/*
 * Supplies the owner fragment's response, building a LazyProvider from its responseSource on the
 * first request and caching it on the fragment.
 */
package unnamed;

public class ProviderHolder implements Request {

    public final Fragment owner;

    public ProviderHolder(final Fragment owner) {
        this.owner = owner;
    }

    @Override
    public Response2 getItem() {

        // Later calls return that same cached instance.
        if(owner.cachedResponse == null) {
            owner.cachedResponse = new LazyProvider(owner.responseSource);
        }

        return owner.cachedResponse;

    }

}

/*
 * Abstract PendingRequest base that always passes ClientOptions2.API to its superclass.
 */
package unnamed;

public abstract class SimpleRequest<R extends ApiResult> extends PendingRequest<R, RequestApi> {

    public SimpleRequest(Gr client) {
        super(ClientOptions2.API, client);
    }
}

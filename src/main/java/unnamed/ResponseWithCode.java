/*
 * Immutable pair of a ConnectionResult and an integer code. The constructor passes the result to
 * ApiPreconditions.checkNotNull before storing it.
 */
package unnamed;

public final class ResponseWithCode {
    public final ConnectionResult response;

    public final int code;

    public ResponseWithCode(ConnectionResult response, int code) {
        ApiPreconditions.checkNotNull(response);
        this.response = response;
        this.code = code;
    }

    public final ConnectionResult getResponse() {
        return response;
    }

    public final int getCode() {
        return code;
    }
}

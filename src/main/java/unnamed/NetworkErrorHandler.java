/*
 * Callback that receives an error code along with its error text and headline.
 */
package unnamed;

public interface NetworkErrorHandler {

    void onResult(StreamErrors.ErrorCode errorCode, String error, String headline);

}

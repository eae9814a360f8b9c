/*
 * Fetches an account's positions from the API and reports them to a PositionsCallback. The caller
 * first sets the account, an optional symbol filter and the callback with requestPositions or
 * requestPositionsForSymbol. onMessage then receives a token, builds the URL and enqueues a
 * VolleyRequest whose success and error results both go through PositionsListener.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class PositionsRequest extends BaseRequest2 {

    public static final String TAG = LogHelper.makeTag(PositionsRequest.class);

    public PositionsCallback callback;

    public PositionsRequest(Object tag) {
        super(tag);
    }

    public String accountId;
    public String symbolFilter;

    @Override
    public void onMessage(String token) {
        // Example: account 123 gives the path accounts/123/positions under the v2 base. The
        // account id is appended as already encoded, so it must be URL-safe as given.
        Uri.Builder builder = TSNetwork.getApiV2Builder().appendEncodedPath("accounts")
                .appendEncodedPath(accountId).appendEncodedPath("positions");
        Uri uri = builder.build();
        // A filter, when set, goes into the $filter query parameter, for example symbol eq 'ABC'
        // for symbol ABC; appendQueryParameter encodes it.
        if (!StringUtils.isEmpty(symbolFilter)) {
            uri = uri.buildUpon().appendQueryParameter("$filter", symbolFilter).build();
        }
        PositionsListener positionsListener = new PositionsListener();
        // The generic list type from PositionsListType is handed to VolleyRequest together with
        // the URL and the auth headers.
        Type type = new PositionsListType(this).getType();
        VolleyRequest volleyRequest = new VolleyRequest(uri.toString(), type, TSNetwork.buildHeaders(token),
                positionsListener, positionsListener);
        this.enqueue(volleyRequest);

    }

    public void requestPositionsForSymbol(String accountId, String symbol, PositionsCallback callback) {
        this.accountId = accountId;
        // The symbol is passed through OrderFormatter.escape before it is quoted into the filter
        // expression.
        this.symbolFilter = "symbol eq '" + OrderFormatter.escape(symbol) +"'";
        this.callback = callback;
    }

    public void requestPositions(String accountId, PositionsCallback callback) {
        this.accountId = accountId;
        // A null filter makes onMessage request every position of the account.
        this.symbolFilter = null;
        this.callback = callback;

    }

    private class PositionsListener implements Response.Listener<LinkedList<LegPosition>>, Response.ErrorListener {
        @Override
        public void onResponse(LinkedList<LegPosition> positionsList) {
            callback.onPositions(positionsList);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The error code is parsed from the network response and the message from the error
            // itself, and both are passed to the callback.
            ApiError.ApiErrorCode errorCode = ApiError.ApiErrorCode.from(ErrorMapper.map(error.networkResponse));
            String errorMessage = ApiError.getMessage(ErrorMapper.map(error));
            callback.onError(errorCode, errorMessage);
        }
    }

    public interface PositionsCallback {
        public void onPositions(List<LegPosition> legPositionList);

        public void onError(ApiError.ApiErrorCode errorCode, String error);
    }
}

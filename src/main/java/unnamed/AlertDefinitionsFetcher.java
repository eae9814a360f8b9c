/*
 * Fetches the list of alert definitions from the automation endpoint and reports it through a
 * caller-supplied callback. A caller sets the callback, then calls requestAlerts with an access
 * token; the response is parsed by Gson into a list of Alert and the request is queued through the
 * inherited addRequest. One inner listener receives both outcomes and forwards each to whatever
 * callback is set at the moment the response arrives.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

import java.util.List;

public class AlertDefinitionsFetcher extends NetworkFetcher {

    public AlertDefinitionsCallback callback;

    public AlertDefinitionsFetcher(Object tag) {
        super(tag);
    }

    public static AlertDefinitionsCallback getCallback(AlertDefinitionsFetcher fetcher) {
        return fetcher.callback;
    }

    public void setCallback(AlertDefinitionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void requestAlerts(String accessToken) {
        // Passes whether a callback is set to ThemeAttrs.check, so setCallback must be called
        // before requesting.
        ThemeAttrs.check(this.callback != null);

        Uri endpoint = TSNetwork.baseUriBuilder().appendPath("automation")
                .appendPath("definitions")
                .appendPath("alerts")
                .appendQueryParameter("APIVersion", "20150101")
                .build();

        AlertDefinitionsListener listener = this.new AlertDefinitionsListener();

        this.addRequest(new GsonListRequest(endpoint.toString(), new AlertDefinitionsTypeToken(this).getType(), TSNetwork.authHeaders(accessToken), listener, listener));
    }

    private class AlertDefinitionsListener implements Response.Listener<List<Alert>>, Response.ErrorListener {

        @Override
        public void onResponse(List<Alert> response) {
            AlertDefinitionsFetcher.getCallback(AlertDefinitionsFetcher.this).onSuccess(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Passes only the Volley error text, which may be null, rather than the error object.
            AlertDefinitionsFetcher.getCallback(AlertDefinitionsFetcher.this).onFailure(error.getMessage());
        }
    }

    public interface AlertDefinitionsCallback {

        void onSuccess(List<Alert> alerts);

        void onFailure(String message);
    }
}

/*
 * Saves account settings once a messaging token is available. configure stores the callback,
 * account id and settings, and must run before onMessage, which puts the account id into the
 * accounts/{id}/settings path and sends the settings as a body serialized by JsonSerializer. The
 * response body is parsed as a plain Object and ignored; success reports back the same account id
 * and settings that were sent.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

public class SettingsSaveRequest extends BaseRequest2 {

    /** Used to callback to callers of the request. */
    public interface SaveCallback {
        /** Called when an error occurs. */
        void onError(StreamErrors.ErrorCode errorCode, String errorMessage);

        /** Called on success. */
        void onSuccess(String accountId, AccountSettingsUpdate settings);
    }

    public SaveCallback listener;
    public String accountId;
    public AccountSettingsUpdate settings;

    public SettingsSaveRequest(Object tag) {
        super(tag);
    }

    /**
     * onMessage reads these fields, so calling it first would put a null account id into the URL
     * and send null settings.
     */
    public void configure(SaveCallback listener, String accountId, AccountSettingsUpdate settings) {
        this.listener = listener;
        this.accountId = accountId;
        this.settings = settings;
    }

    @Override
    public void onMessage(String messagingToken) {
        Uri.Builder builder = TSNetwork.getApiV2Builder();
        builder.appendPath("accounts");
        // Goes into the path unchanged, so each account gets its own settings URL.
        builder.appendPath(accountId);
        builder.appendPath("settings");

        SettingsResponseListener responseListener = new SettingsResponseListener();

        // The same listener object serves as both success and error listener, so both outcomes
        // reach the SaveCallback.
        ParsedRequest2 request = new ParsedRequest2<>(
                builder.toString(),
                new JsonParser2<>(Object.class),
                new JsonSerializer(),
                TSNetwork.buildHeaders(messagingToken),
                null,
                settings,
                responseListener,
                responseListener);

        request.setRetryPolicy(
                new RetryPolicy2(10000, 3, 1.0f));

        enqueue(request);
    }

    private class SettingsResponseListener implements Response.Listener<Object>,
            Response.ErrorListener {


        @Override
        public void onErrorResponse(VolleyError error) {
            listener.onError(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)),
                    StreamErrors.getMessage(ErrorMapper.map(error)));
        }

        @Override
        public void onResponse(Object response) {
            // These are read from the outer fields when the response arrives, so calling configure
            // again before then changes what is reported.
            listener.onSuccess(accountId, settings);
        }
    }
}

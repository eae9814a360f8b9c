/*
 * Sends a device subscription request. setCallbackInfo supplies the callback, device ID and app
 * version. onMessage then builds the request with headers made from the received data and submits
 * it. ResponseHandler reports either success or a mapped error code and message back to that
 * callback.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

public class DeviceRegistrationManager extends BaseRequest2
{
    public RegistrationCallback callback;
    public String token;
    public String deviceId;

    public DeviceRegistrationManager(Object myActivity)
    {
        super(myActivity);
    }

    public static RegistrationCallback getCallback(DeviceRegistrationManager drm)
    {
        return drm.callback;
    }

    /**
     * Registers this device for notification subscriptions.
     */
    @Override
    public void onMessage(String data)
    {
        // This check expects setCallbackInfo to have supplied a callback first.
        ThemeAttrs.check(this.callback != null);
        Uri uri = TSNetwork.getApiV2Builder().appendEncodedPath("notification").appendEncodedPath("subscriptions").appendQueryParameter("APIVersion", "20150101").build();
        ResponseHandler handler = new ResponseHandler();
        // JsonParser2 builds the body from the device ID and a description made of maker, model
        // and app version joined by spaces, such as "Maker Model 2.1".
        TypedJsonRequest<Void> request = new TypedJsonRequest<Void>(uri.toString(), (new VoidTypeToken(this)).getType(), TSNetwork.buildHeaders(data), null, java.util.Map.of("Type", "Android_US_FCM", "Token", this.token, "DeviceId", this.deviceId, "Description", Build.MANUFACTURER + " " + Build.MODEL), handler, handler);
        request.setRetryPolicy(new RetryPolicy2(10000, 2, 1.0F));
        this.submit(request);
    }

    public void register(RegistrationCallback callback, String token, String deviceId)
    {
        this.callback = callback;
        this.token = token;
        this.deviceId = deviceId;
    }

    private class ResponseHandler implements Response.Listener<Void>, Response.ErrorListener
    {
        public ResponseHandler()
        {
        }

        @Override
        public void onResponse(Void response)
        {
            DeviceRegistrationManager.getCallback(DeviceRegistrationManager.this).onSuccess();
        }

        @Override
        public void onErrorResponse(VolleyError error)
        {
            // Both the code and the message come from mapped forms of the Volley error. The code
            // uses networkResponse, which Volley leaves null when no response arrived.
            DeviceRegistrationManager.getCallback(DeviceRegistrationManager.this).onFailure(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)), StreamErrors.getMessage(ErrorMapper.map(error)));
        }
    }

    public interface RegistrationCallback
    {
        void onSuccess();

        void onFailure(StreamErrors.ErrorCode errorCode, String errorMessage);
    }

}

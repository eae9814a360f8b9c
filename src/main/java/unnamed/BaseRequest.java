/*
 * Keeps one process-wide Volley request queue and image loader, and sends authenticated requests
 * through them under a tag so that all requests of one owner can be cancelled together.
 * getRequestQueue must run before anything is queued. Until then, or while the network override is
 * on, enqueue drops requests without notice. submit attaches a token listener that, when the token
 * is refreshed, writes the new authorization into the request's headers and queues the same
 * request again under the same tag.
 */
package unnamed;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.ralnobex.network.TSNetwork;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class BaseRequest {
    public static RequestQueue requestQueue;
    public static ImageLoader imageLoader;
    public static final String TAG = LogHelper.makeTag(BaseRequest.class);

    /**
     * Tag used both for queuing and for cancelling. A null constructor argument makes the instance
     * its own tag.
     */
    public final Object tag;

    public BaseRequest(Object tag) {
        if (tag == null)
            this.tag = this;
        else
            this.tag = tag;
    }

    public static void addRequest(Object tag, AuthRequest request) {
        enqueue(tag, request);
    }

    public static synchronized void enqueue(Object tag, AuthRequest<?> request) {
        if (requestQueue != null) {
            request.setTag(tag);
            requestQueue.add(request);
        }
    }

    /**
     * Creates and starts the queue only once, from the application context rather than the one
     * passed in, and the image loader shares that queue. The return value stays null while the
     * override is enabled and no queue exists.
     */
    public static synchronized Object getRequestQueue(Context p_appContext) {
        if (!TSNetwork.isOverrideEnabled() && requestQueue == null) {
            requestQueue = Volley.newRequestQueue(p_appContext.getApplicationContext(), new ClientHttpStack());
            requestQueue.start();
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        }

        return requestQueue;
    }

    /** Makes the queue ready for the given context's application (init, initialize and attach are one step). */
    public static void init(Context context) {
        getRequestQueue(context);
    }

    public static void initialize(Context context) {
        getRequestQueue(context);
    }

    public static void attach(Context context) {
        getRequestQueue(context);
    }

    /** Cancels the requests queued under the given owner. */
    public static void detach(Object owner) {
        cancelAll(owner);
    }

    public synchronized void submit(AuthRequest<?> r) {
        r.setTokenListener(new AuthRetryListener(tag, r));
        enqueue(tag, r);
    }

    /** Queues a request under this owner's tag, re-sent with the new token when it is refreshed. */
    public void enqueue(AuthRequest<?> request) {
        submit(request);
    }

    public void addRequest(AuthRequest<?> request) {
        submit(request);
    }

    public void sendRequest(AuthRequest<?> request) {
        submit(request);
    }

    /**
     * Cancels every queued request that carries this tag. Before the queue exists it does nothing.
     */
    public static synchronized void cancelAll(Object tag) {
        if (requestQueue != null)
            requestQueue.cancelAll(tag);
    }

    public void cancel() {
        cancelAll(tag);
    }

    public static void loadImage(String url, NetworkImageView imageView) {
        imageView.setImageUrl(url, imageLoader);
    }

    // Re-sends the request with the refreshed token
    private class AuthRetryListener implements AuthRequest.TokenListener {
        public WeakReference<Object> ownerRef;
        public WeakReference<AuthRequest> requestRef;

        /**
         * Weak references let the owner and the request be collected while the request holds this
         * listener. Once either is gone, a refreshed token is ignored.
         */
        public AuthRetryListener(Object owner, AuthRequest request) {
            ownerRef = new WeakReference<>(owner);
            requestRef = new WeakReference<>(request);
        }

        @Override
        public void onTokenRefreshed(String accessToken) {
            Object owner = ownerRef.get();
            AuthRequest request = requestRef.get();

            if (owner != null && request != null) {
                try {
                    // The authorization goes into the map that getHeaders returns before the
                    // request is queued again. If getHeaders throws AuthFailureError, the request
                    // is not resent.
                    Map<String, String> headers = request.getHeaders();
                    TSNetwork.putAuthorization(headers, accessToken);
                    addRequest(owner, request);
                } catch (AuthFailureError ignored) {
                }
            }
        }
    }
}

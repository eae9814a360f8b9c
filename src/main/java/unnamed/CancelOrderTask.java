/*
 * Cancels one order over the API: configure supplies the order and a callback, then onMessage
 * sends the request, and a private handler relays the parsed OrderResponse2 or a mapped error to
 * that callback.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

public class CancelOrderTask extends BaseRequest2 {

   public Callback callback;
   public Order2 order;
   public static final String TAG8 = LogHelper.makeTag(CancelOrderTask.class);

   public CancelOrderTask(Object tag) {
      super(tag);
   }

   @Override
   public void onMessage(String message) {
      Analytics.logEvent("Cancel Order Task: Cancel Order");
      // The path ends in orders/<orderId>, so configure must have set order before this runs.
      Uri uri = TSNetwork.getApiV2Builder()
         .appendPath("orders")
         .appendPath(this.order.getOrderId())
         .build();

      ResponseHandler handler = new ResponseHandler();
      JsonParser2 parser = new JsonParser2<>(OrderResponse2.class);
      // The incoming message is turned into the request headers, and the same handler object
      // serves as both success and error listener.
      ParsedRequest request = new ParsedRequest<>(uri.toString(), parser, TSNetwork.buildHeaders(message), handler, handler);
      request.setRetryPolicy(new RetryPolicy(0));
      this.sendRequest(request);
   }

   public void configure(Order2 order, Callback callback) {
      this.order = order;
      this.callback = callback;
   }

   private class ResponseHandler implements Response.Listener<OrderResponse2>, Response.ErrorListener {

      public ResponseHandler() {
      }

      @Override
      public void onResponse(OrderResponse2 response) {
         CancelOrderTask.this.callback.onSuccess(response);
      }

      @Override
      public void onErrorResponse(VolleyError error) {
         // The error code comes from the HTTP network response, while the message text is built
         // from the whole Volley error.
         CancelOrderTask.this.callback.onError(
            StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)),
            StreamErrors.getMessage(ErrorMapper.map(error)));
      }
   }

   public interface Callback {
      void onSuccess(OrderResponse response);

      void onError(StreamErrors.ErrorCode errorCode, String message);
   }
}

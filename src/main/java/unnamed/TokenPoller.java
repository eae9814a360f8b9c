/*
 * Polls on a Handler: start posts a PollTask that passes the session auth token to
 * client.onMessage and reposts itself every 10 seconds while polling is set. stop removes every
 * queued callback and clears the flag. load stores the listener and asks the client for positions
 * for one account and symbol. Positions reach the listener only while polling, but errors always
 * do.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ralnobex.MobileTrading.TSA;

import java.util.List;

public class TokenPoller {

     public static final String TAG = LogHelper.makeTag(TokenPoller.class);

     public interface Listener {
          public void onResult(List<LegPosition> positions);
          public void onError(ApiError.ApiErrorCode errorCode, final String reason);
     }

     public boolean polling = false;
     public final PositionsRequest client;
     public final Handler handler;
     public Listener listener;

     public TokenPoller(final Context context) {
          client = new PositionsRequest(context);
          handler = new Handler();
     }

     private class ResponseCallback implements PositionsRequest.PositionsCallback {
          @Override
          public void onPositions(List<LegPosition> positions) {
               // Positions that arrive after stop are dropped; errors below are still passed on.
               if(!polling) {
                    return;
               }

               listener.onResult(positions);
          }

          @Override
          public void onError(ApiError.ApiErrorCode errorCode, String reason) {
               Log.d(TAG, "Network error: " + reason);
               listener.onError(errorCode, reason);
          }
     }

     private class PollTask implements Runnable {
          @Override
          public void run() {
               client.onMessage(TSA.session.getAuthToken());

               if(polling) {
                    // 10 * 1000 ms, so one poll every 10 seconds until stop clears the flag.
                    handler.postDelayed(this, 10 * 1000);
               }
          }
     }

     public void start()
     {
          // A posted task runs later on the handler's looper, so when start is called on that
          // thread, polling is already true by the time run checks it.
          handler.post(new PollTask());
          polling = true;
     }

     public void stop()
     {
          handler.removeCallbacksAndMessages(null);
          polling = false;
     }

     public void load(final String accountId, final String symbol, final Listener listener)
     {
          this.listener = listener;
          client.requestPositionsForSymbol(accountId, symbol, new ResponseCallback());
     }
}

/*
 * Turns per-activity callbacks into one app-wide lifecycle, sent to registry. It counts started
 * and resumed activities and sends ON_START and ON_RESUME only on the move from 0 to 1. The last
 * pause posts delayedPauseRunnable 700 ms later, and a resume inside that window removes it again.
 * ON_STOP goes out only once pauseSent is true. attach, reached through init, must run first,
 * because it creates the handler and registers the ActivityCallbacks that drive the counters.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.ReportFragment;

public class AppLifecycleMonitor implements Request {
   public static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();

   public int startedCount = 0;
   public int resumedCount = 0;
   public Handler handler;
   public final LazyProvider registry = new LazyProvider(this);
   /**
    * Both flags start true, so the first activity to start and resume sends ON_START and
    * ON_RESUME.
    */
   public boolean pauseSent = true;
   public boolean stopSent = true;

   public Runnable delayedPauseRunnable = new DelayedPauseRunnable(this);

   public ReportFragment.a initializationListener = new InitializationListener(this);

   public static void init(Context context) {
      INSTANCE.attach(context);
   }

   public static Request get() {
      return INSTANCE;
   }

   public void attach(Context context) {
      // Handler() binds to the calling thread's Looper, so attach must be called on a thread that
      // has one.
      this.handler = new Handler();
      this.registry.b(Response2.ResponseCallback.ON_CREATE);
      Application app = (Application)context.getApplicationContext();
      app.registerActivityLifecycleCallbacks(new ActivityCallbacks(this));
   }

   public void activityResumed() {
      ++this.resumedCount;
      // Only the move from zero to one resumed activity matters. A second activity resuming while
      // one is already resumed changes only the count.
      if (this.resumedCount == 1) {
         if (this.pauseSent) {
            this.registry.b(Response2.ResponseCallback.ON_RESUME);
            this.pauseSent = false;
         } else {
            // When pauseSent is false, the earlier pause is still waiting in the handler. Removing
            // it keeps the app resumed without sending a pause and resume pair.
            this.handler.removeCallbacks(this.delayedPauseRunnable);
         }
      }

   }

   public void activityStarted() {
      ++this.startedCount;
      if (this.startedCount == 1 && this.stopSent) {
         this.registry.b(Response2.ResponseCallback.ON_START);
         this.stopSent = false;
      }

   }

   public void activityStopped() {
      --this.startedCount;
      this.dispatchStopIfNeeded();
   }

   public void dispatchPauseIfNeeded() {
      // The count is checked again here, so a pause is not sent if an activity resumed in the
      // meantime.
      if (this.resumedCount == 0) {
         this.pauseSent = true;
         this.registry.b(Response2.ResponseCallback.ON_PAUSE);
      }

   }

   public void dispatchStopIfNeeded() {
      // Stop needs the pause to be sent first. If startedCount reaches 0 while the 700 ms pause is
      // still pending, no ON_STOP is sent at this point.
      if (this.startedCount == 0 && this.pauseSent) {
         this.registry.b(Response2.ResponseCallback.ON_STOP);
         this.stopSent = true;
      }

   }

   public void activityPaused() {
      --this.resumedCount;
      if (this.resumedCount == 0) {
         // The pause is posted 700 ms late rather than sent at once, so a quick switch between
         // activities does not look like leaving the app.
         this.handler.postDelayed(this.delayedPauseRunnable, 700L);
      }

   }

   @Override
   public Response2 getItem() {
      return this.registry;
   }
}

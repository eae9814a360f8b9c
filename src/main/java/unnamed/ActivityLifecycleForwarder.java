/*
 * Adapts ReportFragment.a callbacks onto an AppLifecycleMonitor: a() reports activityResumed, b()
 * reports activityStarted, and onCreate is ignored.
 */
package unnamed;

import androidx.lifecycle.ReportFragment;

public class ActivityLifecycleForwarder implements ReportFragment.a {
   public final AppLifecycleMonitor target;

   public ActivityLifecycleForwarder(AppLifecycleMonitor monitor) {
      this.target = monitor;
   }

   @Override
   public void a() {
      target.activityResumed();
   }

   @Override
   public void onCreate() {
   }

   @Override
   public void b() {
      target.activityStarted();
   }
}

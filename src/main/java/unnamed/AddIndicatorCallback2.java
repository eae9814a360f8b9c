package unnamed;

import com.ralnobex.network.AddIndicatorTask;

/**
 * Handles the outcome of one AddIndicatorTask for an IndicatorStreamTaskManager through the
 * manager's static accessors. Success takes the task out of both the active and the subscribed
 * collections. An error logs an analytics event, takes the task out of active, adds it to
 * subscribed and passes the error code and message to the manager's listener.
 */
public class AddIndicatorCallback2 implements AddIndicatorTask.AddIndicatorTaskCallback {
   public final AddIndicatorTask task;
   public final IndicatorStreamTaskManager manager;

   public AddIndicatorCallback2(IndicatorStreamTaskManager manager, AddIndicatorTask task) {
      this.manager = manager;
      this.task = task;
   }

   @Override
   public void onSuccess(String requestId) {
      // Clean up the queues, now that we're done with the task
      IndicatorStreamTaskManager.getActiveTasks(manager).remove(task);
      IndicatorStreamTaskManager.getSubscribedTasks(manager).remove(task);
   }

   @Override
   public void onError(StreamErrors.ErrorCode errorCode, String message) {
      Analytics.logEvent("Indicator Stream Task Manager Add Indicator Request History: On Error");
      // The task leaves the active collection whether the request failed or succeeded.
      IndicatorStreamTaskManager.getActiveTasks(manager).remove(task);
      // The contains check keeps a task from being added twice when it fails more than once.
      if (!IndicatorStreamTaskManager.getSubscribedTasks(manager).contains(task)) {
         IndicatorStreamTaskManager.getSubscribedTasks(manager).add(task);
      }
      IndicatorStreamTaskManager.getListener(manager).onFailure(errorCode, message);
   }
}

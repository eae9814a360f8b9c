/*
 * Reacts to the outcome of one AddIndicatorTask for an IndicatorStreamTaskManager, updating the
 * manager's active and subscribed task collections and then notifying its listener.
 */
package unnamed;

import com.ralnobex.network.AddIndicatorTask;

public class AddIndicatorCallback implements AddIndicatorTask.AddIndicatorTaskCallback {

   public final PlotGroupSpec listener;
   public final IndicatorStreamTaskManager manager;
   public final AddIndicatorTask task;


   public AddIndicatorCallback(IndicatorStreamTaskManager manager, AddIndicatorTask task, PlotGroupSpec listener) {
      this.manager = manager;
      this.task = task;
      this.listener = listener;
   }

   @Override
   public void onSuccess(String messageGuid) {
      Analytics.logEvent("Indicator Stream Task Manager Add Indicator: Indicator Selected");
      // On success the task leaves both collections, and the listener receives the PlotGroupSpec
      // that was added.
      IndicatorStreamTaskManager.getActiveTasks(manager).remove(task);
      IndicatorStreamTaskManager.getSubscribedTasks(manager).remove(task);
      IndicatorStreamTaskManager.getListener(manager).onRequest(listener);
   }

   @Override
   public void onError(StreamErrors.ErrorCode error, String messageGuid) {
      Analytics.logEvent("Indicator Stream Task Manager Add Indicator Task: On Error");
      IndicatorStreamTaskManager.getActiveTasks(manager).remove(task);
      // On error the task stays subscribed, and the contains check keeps it from being added
      // twice.
      if(!IndicatorStreamTaskManager.getSubscribedTasks(manager).contains(task)) {
         IndicatorStreamTaskManager.getSubscribedTasks(manager).add(task);
      }
      // The listener is told last, after the collections are updated.
      IndicatorStreamTaskManager.getListener(manager).onFailure(error, messageGuid);
   }
}

/*
 * The answer to removing one indicator's job from the job set: the task leaves the manager's
 * active tasks; a failure goes to the listener.
 */
package unnamed;

public class JobsetJobCallback implements JobsetJobRequest.JobCallback {
    public final IndicatorStreamTaskManager manager;
    public final JobsetJobRequest task;

    public JobsetJobCallback(IndicatorStreamTaskManager manager, JobsetJobRequest task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        manager.activeTasks.remove(task);
    }

    @Override
    public void onError(StreamErrors.ErrorCode errorCode, String message) {
        Analytics.logEvent("Indicator Stream Task Manager Remove Indicator: On Error");
        manager.activeTasks.remove(task);
        manager.listener.onFailure(errorCode, message);
    }
}

/*
 * The answer to the job set request of an IndicatorStreamTaskManager: the new job set's id
 * becomes the manager's stream token and its stream is opened; a failure goes to the listener.
 */
package unnamed;

public class JobSetsCallback implements JobSetsRequest.JobSetsCallback {
    public final IndicatorStreamTaskManager manager;

    public JobSetsCallback(IndicatorStreamTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String jobSetId) {
        manager.streamToken = jobSetId;
        manager.openStream();
    }

    @Override
    public void onFailure(StreamErrors.ErrorCode errorCode, String message) {
        Analytics.logEvent("Indicator Stream Task Manager Job Sets Request: On Error");
        manager.listener.onFailure(errorCode, message);
    }
}

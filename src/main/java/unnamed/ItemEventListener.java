/*
 * Listener that receives a Request at each lifecycle stage: create, start, resume, pause, stop and
 * destroy.
 */
package unnamed;

public interface ItemEventListener extends BaseListener {
    void onCreate(Request request);

    void onStart(Request request);

    void onResume(Request request);

    void onPause(Request request);

    void onStop(Request request);

    void onDestroy(Request request);
}

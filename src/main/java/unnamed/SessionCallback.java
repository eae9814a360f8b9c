/*
 * Event handler bound to a Session4 and an index. For each event it calls notifyIndex on the
 * event's target with the stored index.
 */
package unnamed;

public class SessionCallback implements Session4.EventHandler {
    public final Session4 parent;
    public final int index;

    public SessionCallback(Session4 session, int index) {
        this.parent = session;
        this.index = index;
    }

    @Override
    public void handle(Session4.Event event) {
        event.target.notifyIndex(this.index);
    }
}

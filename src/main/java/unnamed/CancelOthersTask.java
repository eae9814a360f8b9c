/*
 * Runnable that cancels the callback of each event in the collection except the excluded one,
 * passing Session4.cancellationError(), and then completes the session.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public class CancelOthersTask implements Runnable {

    public final Session4 session;
    public final Collection events;
    public final Session4.Event excluded;

    public CancelOthersTask(Session4 session4, Collection list, Session4.Event event) {
        this.session = session4;
        this.events = list;
        this.excluded = event;
    }

    @Override
    public void run() {
        Iterator iterator = this.events.iterator();

        while(iterator.hasNext()) {
            Session4.Event event = (Session4.Event)iterator.next();
            // The exclusion is by reference, so an equal but distinct event is still cancelled.
            if (event != this.excluded) {
                event.callback.cancel(Session4.cancellationError());
            }
        }

        // Runs after all cancellations, even for an empty collection.
        this.session.complete();
    }

}

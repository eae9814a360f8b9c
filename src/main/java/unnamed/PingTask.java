/*
 * Timer callback of a keepalive controller that decides, under the controller's lock, whether to
 * send a ping now or schedule itself again.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PingTask implements Runnable {
    public final KeepAliveController owner;

    public PingTask(KeepAliveController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The future that started this run has already fired, so it is cleared first.
        KeepAliveController.setPingFuture(owner, (ScheduledFuture) null);

        boolean doPing;
        synchronized (owner) {
            // From PING_SCHEDULED the state becomes PING_SENT, and the shutdown task is scheduled
            // to run after the timeout. Any state other than scheduled or delayed does nothing.
            if (KeepAliveController.getState(owner) == KeepAliveController.State.PING_SCHEDULED) {
                doPing = true;
                KeepAliveController.setState(owner, KeepAliveController.State.PING_SENT);
                KeepAliveController.setShutdownFuture(owner, KeepAliveController.getScheduler(owner).schedule(
                        KeepAliveController.getShutdownTask(owner),
                        KeepAliveController.getTimeoutNanos(owner),
                        TimeUnit.NANOSECONDS));
            } else if (KeepAliveController.getState(owner) == KeepAliveController.State.PING_DELAYED) {
                // Delayed: schedule the ping again for the time that remains.
                KeepAliveController.setPingFuture(owner, KeepAliveController.getScheduler(owner).schedule(
                        KeepAliveController.getPingTask(owner),
                        KeepAliveController.getNextKeepaliveNanos(owner) - KeepAliveController.getTicker(owner).read(),
                        TimeUnit.NANOSECONDS));
                KeepAliveController.setState(owner, KeepAliveController.State.PING_SCHEDULED);
                doPing = false;
            } else {
                doPing = false;
            }
        }

        // The ping is sent outside the synchronized block, so the pinger runs without holding the
        // controller's lock.
        if (doPing) {
            KeepAliveController.getPinger(owner).ping();
        }
    }
}

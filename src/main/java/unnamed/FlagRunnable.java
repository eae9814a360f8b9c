/*
 * Runnable that hands a captured event and its immediate flag to the controller's dispatcher when
 * run.
 */
package unnamed;

public class FlagRunnable implements Runnable {

    public final Controller owner;
    public final ControllerEvent event;
    public final boolean immediate;

    public FlagRunnable(final Controller owner,
                        final ControllerEvent event,
                        final boolean immediate) {
        this.owner = owner;
        this.event = event;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        // The dispatcher is fetched when run executes, so whichever one is current receives the
        // event.
        Controller.getDispatcher(owner).dispatch(event, immediate);
    }

}

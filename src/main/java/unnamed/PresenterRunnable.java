/*
 * Each run invokes the callback that Dispatcher.getCallback returns for the held presenter.
 */
package unnamed;

public class PresenterRunnable implements Runnable {
    public final Dispatcher presenter;

    public PresenterRunnable(Dispatcher presenter) {

        this.presenter = presenter;
    }

    @Override
    public void run() {
        Dispatcher.getCallback(presenter).invoke();
    }
}

/*
 * Forwards start and stop events to the controller's listener, passing the controller itself as
 * the argument.
 */
package unnamed;

public class ControllerAdapter extends BaseListener2<ControllerEvent> {
    public final Controller controller;

    public ControllerAdapter(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        Controller.getListener(this.controller).onStart(this.controller);
    }

    @Override
    public void onStop() {
        Controller.getListener(this.controller).onStop(this.controller);
    }
}

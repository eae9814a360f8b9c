/*
 * Owner of a dialog whose dismiss button posts a DismissEvent (DismissDialogListener).
 */
package unnamed;

public class DismissDialogController {

    /** Posted on the event bus when the dialog is dismissed through its button. */
    public static class DismissEvent {
    }
}

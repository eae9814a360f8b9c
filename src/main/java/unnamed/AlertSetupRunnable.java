/*
 * Holds a controller and two views and does nothing until it runs. When run, it passes the
 * controller's A field and both views to the static AlertController.a.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class AlertSetupRunnable implements Runnable {
    public final View firstView;
    public final View secondView;
    public final AlertController controller;

    public AlertSetupRunnable(AlertController controller, View firstView, View secondView) {
        this.controller = controller;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override // java.lang.Runnable
    public void run() {
        AlertController.a(this.controller.A, this.firstView, this.secondView);
    }
}

/*
 * Receives the alert types (alert definitions) the alert edit dialog asked for: keeps them in the
 * session and fills the dialog's type spinner; a failure shows the dialog's create error.
 */
package unnamed;

import com.ralnobex.MobileTrading.TSA;

import java.util.List;

public class AlertTypesCallback implements AlertDefinitionsFetcher.AlertDefinitionsCallback {
    public final AlertEditDialog dialog;

    public AlertTypesCallback(AlertEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(List<Alert> alerts) {
        TSA.session.setAlerts(alerts);
        AlertEditDialog.accessSetAlertTypes(dialog, alerts);
        AlertEditDialog.accessPopulateAlertTypes(dialog);
        AlertEditDialog.accessUpdateViewState(dialog);
    }

    @Override
    public void onFailure(String message) {
        AlertEditDialog.accessShowCreateError(dialog);
    }
}

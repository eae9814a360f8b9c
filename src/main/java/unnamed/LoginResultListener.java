/*
 * Handles the result of an indicator-definition request for an AddIndicatorDialog: on success it
 * shares the set with the session and fills the dialog's checked list, and on error it asks the
 * dialog's presenter to request again.
 */
package unnamed;

import android.view.View;

import com.ralnobex.MobileTrading.TSA;

public class LoginResultListener implements IndicatorDefinitionRequest.Callback {
    public final AddIndicatorDialog owner;

    public LoginResultListener(AddIndicatorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(IndicatorSet indicatorSet) {
        TSA.session.setIndicators(indicatorSet);
        // The adapter is an inner class of the dialog, so it is created through the owner
        // instance, with all definitions and the currently selected ones.
        owner.adapter = owner.new CheckedListAdapter(
                indicatorSet.getTopIndicators(), indicatorSet.getBottomIndicators());
        owner.setupListView();
        owner.progressBar.setVisibility(View.GONE);
        owner.presenter = null;
    }

    @Override
    public void onError(String message) {
        owner.presenter.onMessage(TSA.session.getAuthToken());
    }
}

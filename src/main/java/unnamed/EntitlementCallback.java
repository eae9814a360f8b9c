/*
 * The hot-list definitions arrived (or failed) for the hot-list screen: they are kept in the
 * session, the screen's definition tree is rebuilt from them and its filter and results
 * reloaded; a failure offers a retry of the definitions request.
 */
package unnamed;

import com.ralnobex.MobileTrading.TSA;

import java.util.List;

public class EntitlementCallback implements HotlistDefinitionsRequester.DefinitionsCallback {
    public final RefreshFragment fragment;

    public EntitlementCallback(RefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDefinitionsLoaded(List<Recipe> result) {
        fragment.entitlementRequest = null;
        TSA.session.setHotList(result);
        fragment.loadDefinitions();
        if (RefreshFragment.definitionsLoaded(fragment)) {
            fragment.reloadDefinitions();
        } else {
            fragment.stopRefreshing();
        }
    }

    @Override
    public void onError(StreamErrors.ErrorCode error, String message) {
        // the requester stays: the retry resends it
        fragment.stopRefreshing();
        if (fragment.getActivity() != null) {
            new RetryDialog(message, RefreshFragment.getDefinitionsRetryTag())
                    .show(fragment.getActivity(), fragment.getParentFragmentManager());
        }
    }
}

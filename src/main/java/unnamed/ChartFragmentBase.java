package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Base of the chart screens: keeps the fragment across configuration changes when it asks to,
 * holds its root view, and names the instrument it charts.
 */
public abstract class ChartFragmentBase extends BaseFragment {
    private View rootView;

    /** Whether the fragment keeps its instance (and its running chart) across configuration changes. */
    public boolean shouldRetain() {
        return false;
    }

    /** The instrument the chart shows. */
    public abstract Instrument getQuote();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(shouldRetain());
    }

    /** Called from onCreateView with the inflated root. */
    public void attachView(View view) {
        rootView = view;
    }

    public View getRootView() {
        return rootView;
    }

    /** Called when the charted instrument's asset type changes; the session range may differ. */
    public void onAssetTypeChanged() {
        // LogHelper-style trace only; subclasses re-resolve what depends on the asset type
        android.util.Log.i(getLogTag(), "asset type changed: " + getQuote().assetType);
    }
}

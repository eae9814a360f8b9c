/*
 * The column editor's "reset to defaults" button: the list shows the default columns again (they
 * are saved only when the user taps Done).
 */
package unnamed;

import android.view.View;

public class ResetColumnsClickListener implements View.OnClickListener {
    private final ColumnEditorFragment<?> fragment;

    public ResetColumnsClickListener(ColumnEditorFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("Column Editor: Reset To Defaults Pressed");
        fragment.reloadColumns();
    }
}

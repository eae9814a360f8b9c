/*
 * The Undo action of the symbol editor's "removed" snackbar: puts the removed symbol back where it
 * was. (The list manager's undo is ChoiceClickListener.)
 */
package unnamed;

import android.view.View;

public class UndoClickListener implements View.OnClickListener {
    private final SymbolEditorFragment fragment;

    public UndoClickListener(SymbolEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.restoreRemovedStub();
    }
}

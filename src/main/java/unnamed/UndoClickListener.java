/*
 * The Undo action of the "removed" snackbar: puts the removed list back at its place in the list
 * manager (when the list still has the size it had just after the removal), or the removed symbol
 * back in the symbol editor.
 */
package unnamed;

import android.view.View;

public class UndoClickListener implements View.OnClickListener {
    private final QuoteListManagementFragment listManager;
    private final SymbolEditorFragment symbolEditor;
    private final int sizeAfterRemoval;
    private final int position;
    private final Quote removed;

    public UndoClickListener(QuoteListManagementFragment fragment, int sizeAfterRemoval, int position, Quote removed) {
        this.listManager = fragment;
        this.symbolEditor = null;
        this.sizeAfterRemoval = sizeAfterRemoval;
        this.position = position;
        this.removed = removed;
    }

    public UndoClickListener(SymbolEditorFragment fragment) {
        this.listManager = null;
        this.symbolEditor = fragment;
        this.sizeAfterRemoval = -1;
        this.position = -1;
        this.removed = null;
    }

    @Override
    public void onClick(View v) {
        if (symbolEditor != null) {
            symbolEditor.restoreRemovedStub();
            return;
        }
        QuoteListViewModel2 viewModel = listManager.getViewModel();
        if (viewModel != null && viewModel.getQuotes().size() == sizeAfterRemoval) {
            viewModel.insertQuote(position, removed);
            if (listManager.getAdapter() != null) {
                listManager.getAdapter().notifyDataSetChanged();
            }
        }
    }
}

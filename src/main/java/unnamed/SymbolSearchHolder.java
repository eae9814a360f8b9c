/* The delayed search of an add-symbol dialog's query watcher, as SymbolSuggestRunnable2 reaches it. */
package unnamed;

public class SymbolSearchHolder {
    public final SymbolQueryWatcher parent;

    public SymbolSearchHolder(SymbolQueryWatcher parent) {
        this.parent = parent;
    }
}

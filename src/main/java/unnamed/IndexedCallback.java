/*
 * Registry action that, applied to an entry, notifies that entry's listener of the index fixed at
 * construction.
 */
package unnamed;

public class IndexedCallback implements CallbackRegistry.Action {
    public final CallbackRegistry owner;
    public final int index;

    public IndexedCallback(CallbackRegistry owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void apply(CallbackRegistry.Entry holder) {
        holder.listener.notifyIndex(this.index);
    }
}

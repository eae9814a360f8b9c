/*
 * Identifies a listener registration by its target object and token; the slot and registered flag
 * are carried along but play no part in equality or hashing.
 */
package unnamed;

public final class ListenerKey {
    public final Object target;
    public final ListenerToken key;
    /**
     * Volatile so a change made on one thread is seen by others; starts true.
     */
    public volatile boolean registered;
    public final int slot;

    public ListenerKey(Object obj, ListenerToken token, int i) {
        this.target = obj;
        this.key = token;
        this.slot = i;
        this.registered = true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ListenerKey)) {
            return false;
        }
        ListenerKey other = (ListenerKey) obj;
        return this.target == other.target && this.key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return this.target.hashCode() + this.key.identifier.hashCode();
    }
}

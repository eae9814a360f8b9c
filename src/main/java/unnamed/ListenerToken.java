/* The key of a listener registration; ListenerKey hashes its identifier. */
package unnamed;

public class ListenerToken {
    public final String identifier;

    public ListenerToken(String identifier) {
        this.identifier = identifier;
    }
}

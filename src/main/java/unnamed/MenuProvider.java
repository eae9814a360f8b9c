/*
 * A request object that PositionsRequests hands out for an owner; nothing in the app asks for one, so it
 * holds only its owner.
 */
package unnamed;

public class MenuProvider {
    public final Object owner;

    public MenuProvider(Object owner) {
        this.owner = owner;
    }
}

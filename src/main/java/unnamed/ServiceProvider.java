/*
 * A request object that PositionsRequests hands out for an owner; nothing in the app asks for one, so it
 * holds only its owner.
 */
package unnamed;

public class ServiceProvider {
    public final Object owner;

    public ServiceProvider(Object owner) {
        this.owner = owner;
    }
}

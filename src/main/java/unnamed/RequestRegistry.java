/*
 * Declares attaching requests, from a builder or already built, and detaching them.
 */
package unnamed;

public interface RequestRegistry {

    Request attach(Request.Builder req);

    void attach(Request req);

    void detach(Request req);
}

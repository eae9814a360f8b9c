/*
 * Contract for any source that yields a single Response2 item.
 */
package unnamed;

public interface Request {

    Response2 getItem();
}

/*
 * Single-method factory that builds a Converter2 for a given Session.
 */
package unnamed;

public interface PresenterFactory {
    Converter2 create(Session session);
}

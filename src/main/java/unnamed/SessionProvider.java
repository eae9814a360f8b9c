/*
 * Gives the server's session template of a chart request (which trading hours its bars and
 * indicator values cover).
 */
package unnamed;

public interface SessionProvider {
    String getSessionTemplate();
}

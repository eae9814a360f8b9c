/*
 * Asks the main screen to log the user out.
 */
package unnamed;

public class LogoutEvent {
}

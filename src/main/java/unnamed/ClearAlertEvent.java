/*
 * Posted when a symbol's alerts were cleared; the symbol detail screen answers it with a notice.
 */
package unnamed;

public class ClearAlertEvent {
}

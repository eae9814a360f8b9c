/*
 * One closed position in an AccountBalance (the ClosedPositions array of the balance payload).
 */
package unnamed;

public class ClosedPosition {
}

/*
 * A request object that PositionsRequests hands out; nothing in the app asks for one.
 */
package unnamed;

public class PortfolioProvider {
}

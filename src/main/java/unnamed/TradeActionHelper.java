package unnamed;

/*
 * The order action a leg makes given the position already held in its contract: a buying leg
 * closes a short holding, a selling leg closes a long one; otherwise the leg opens.
 */
public final class TradeActionHelper {
	private TradeActionHelper() {
	}

	public static TradeAction getAction(OptionContract leg, Position position) {
		if (leg.getQuantity() < 0) {
			return position != null && position.isLong() ? TradeAction.SellToClose : TradeAction.SellToOpen;
		}
		return position != null && position.isShort() ? TradeAction.BuyToClose : TradeAction.BuyToOpen;
	}
}

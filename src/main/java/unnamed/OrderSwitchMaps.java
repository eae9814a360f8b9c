/*
 * Holds ordinal-indexed tables that map TradeAction and OrderGroupType constants to fixed case
 * numbers 1 to 4. Each table is sized to the enum's current values().length and filled once in the
 * static initializer.
 */
package unnamed;

/**
 * Ordinal lookup tables for switches over {@link TradeAction} and {@link OrderGroupType}.
 */
public class OrderSwitchMaps {
	/**
	 * Indexed by TradeAction.ordinal(); a slot left at 0 matches no case number.
	 */
	public static final int[] $SwitchMap$unnamed$TradeAction = new int[TradeAction.values().length];
	public static final int[] $SwitchMap$unnamed$OrderGroupType;
	
	static {
		// Each entry sits in its own try so that a constant missing from the enum at run time
		// leaves only that slot at 0 instead of failing class initialization.
		try {
			$SwitchMap$unnamed$TradeAction[TradeAction.Buy.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$TradeAction[TradeAction.Sell.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$TradeAction[TradeAction.BuyToCover.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$TradeAction[TradeAction.SellShort.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		// Assigned here, after the TradeAction entries, because this final field has no
		// initializer on its declaration.
		$SwitchMap$unnamed$OrderGroupType = new int[OrderType2.values().length];
		try {
			$SwitchMap$unnamed$OrderGroupType[OrderType2.OrderCancelsOrder.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$OrderGroupType[OrderType2.OrderSendsOrder.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$OrderGroupType[OrderType2.Bracket.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$OrderGroupType[OrderType2.OSOWithBracket.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}

/*
 * Maps OptionType.CALL and PUT ordinals to case numbers 1 and 2; a constant missing at run time
 * leaves 0.
 */
package unnamed;

/**
 * Ordinal lookup table for switches over {@link OptionType}.
 */
public class OptionSwitchMaps {
	public static final int[] $SwitchMap$unnamed$OptionType = new int[OptionType.values().length];
	
	static {
		try {
			$SwitchMap$unnamed$OptionType[OptionType.CALL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$OptionType[OptionType.PUT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}

/*
 * Account categories with a lenient parser that accepts their names or one-letter codes.
 */
package unnamed;

public enum AccountType {
	CASH,
	MARGIN,
	FUTURES,
	FOREX,
	DVP,
	CUSTOM,
	Monex;
	
	
	public static AccountType fromString(String value) throws IllegalArgumentException {
		// Matching ignores case, so "X" and "Forex" both give FOREX. CUSTOM has no letter code,
		// Monex is never returned, and unknown text throws IllegalArgumentException.
		String val = value.toLowerCase();
		if (val.equals("forex") || val.equals("x")) {
			return AccountType.FOREX;
		} else if (val.equals("cash") || val.equals("c")) {
			return AccountType.CASH;
		} else if (val.equals("margin") || val.equals("m")) {
			return AccountType.MARGIN;
		} else if (val.equals("futures") || val.equals("f")) {
			return AccountType.FUTURES;
		} else if (val.equals("dvp") || val.equals("d")) {
			return AccountType.DVP;
		} else if (val.equals("custom")) {
			return AccountType.CUSTOM;
		} else {
			throw new IllegalArgumentException("Invalid account type: " + value);
		}
	}
	
}

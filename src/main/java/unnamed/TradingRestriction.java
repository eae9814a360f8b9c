/*
 * Parses restriction codes into this enum. It accepts either a one-letter code or the constant's
 * full name in any letter case, and falls back to None for anything it does not recognise.
 */
package unnamed;

public enum TradingRestriction {
    ToBeDelisted,
    Examination,
    Confirmation,
    ExaminationAndConfirmation,
    Supervision,
    SecurityOnAlert,
    MonexTradeRestriction,
    None;

    public static TradingRestriction fromCode(String code) {
        // Empty input returns None before any uppercasing happens.
        if(StringUtils.isEmpty(code))
            return None;
        // Uppercasing makes both forms case-insensitive, so "tobedelisted" and "f" both reach
        // ToBeDelisted.
        code = code.toUpperCase();
        if(code.equals("F") || code.equals("TOBEDELISTED"))
            return ToBeDelisted;
        if(code.equals("E") || code.equals("EXAMINATION"))
            return Examination;
        if(code.equals("C") || code.equals("CONFIRMATION"))
            return Confirmation;
        if(code.equals("K") || code.equals("EXAMINATIONANDCONFIRMATION"))
            return ExaminationAndConfirmation;
        if(code.equals("H") || code.equals("SUPERVISION"))
            return Supervision;
        if(code.equals("L") || code.equals("SECURITYONALERT"))
            return SecurityOnAlert;
        if(code.equals("M") || code.equals("MONEXTRADERESTRICTION"))
            return MonexTradeRestriction;
        return None;
    }
}

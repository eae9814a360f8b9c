/*
 * The ex-rights state of a listed stock as the quote gives it: none, ex-new-shares, ex-dividend,
 * another ex-right, their combinations, or a rights deposit certificate.
 */
package unnamed;

public enum ExRightsType {
    None,
    ExNew,
    ExDividend,
    OtherExRight,
    NewStockExDividend,
    NewStockOtherExRight,
    DividendOtherExRight,
    NewStockDividendOtherExRight,
    RightDepositCert
}

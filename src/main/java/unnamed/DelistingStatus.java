/*
 * Lists the delisting and supervision states a stock can be in, and getLabel maps each one to its
 * Japanese display text.
 */
package unnamed;

public enum DelistingStatus {
    ScheduledDelisted, // 整理銘柄
    UnderInvestigation, // 監理銘柄（審査中）
    ConfirmationStage, // 監理銘柄（確認中）
    InvestigatingAndConfirming, // 監理銘柄（審査・確認中）
    SupervisedPlacedOnAlert, // 監理銘柄（特設注意市場銘柄）
    PlacedOnAlert, // 特設注意市場銘柄
    Monex,
    None,
    ;

    public String getLabel() {
        // values()[ordinal()] is simply this constant.
        switch (values()[ordinal()]) {
            case ScheduledDelisted:
                return "整理銘柄";
            case UnderInvestigation:
                return "監理銘柄（審査中）";
            case ConfirmationStage:
                return "監理銘柄（確認中）";
            case InvestigatingAndConfirming:
                return "監理銘柄（審査・確認中）";
            case SupervisedPlacedOnAlert:
                return "監理銘柄（特設注意市場銘柄）";
            case PlacedOnAlert:
                return "特設注意市場銘柄";
            // Monex and None have no label and yield the empty string.
            default:
                return "";
        }
    }
}

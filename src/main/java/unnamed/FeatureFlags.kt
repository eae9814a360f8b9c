package unnamed

import android.content.Context

/**
 * The build's feature switches. This is the US edition: the Japan (USEQ) partner edition's
 * switches all follow JAPAN_EDITION. Checks the code makes (delayed data, entitlements, expiry)
 * stay in force.
 */
object FeatureFlags {
    private const val JAPAN_EDITION = false

    /** Server features (trading connection, alert sync, push registration); futures accounts turn them on too. */
    @Volatile
    private var enabled = true

    @JvmStatic val isJapanEdition: Boolean get() = JAPAN_EDITION
    @JvmStatic val isUseqEnabled: Boolean get() = JAPAN_EDITION

    @JvmStatic fun isEnabled(): Boolean = enabled
    /** Preview (demo) mode: set in the global preferences when the user previews without signing in. */
    @JvmStatic fun isPreviewMode(): Boolean = com.ralnobex.MobileTrading.TSA.globalPreferences.isPreviewMode()
    @JvmStatic fun enableFor(accountId: String?) {
        if (accountId != null) enabled = true
    }

    // Edition
    @JvmStatic fun isUseqBuild(): Boolean = JAPAN_EDITION
    @JvmStatic fun isMonex(): Boolean = JAPAN_EDITION
    @JvmStatic fun isJapanRegion(): Boolean = JAPAN_EDITION
    @JvmStatic fun isCreditUseq(): Boolean = JAPAN_EDITION
    @JvmStatic fun isNisa(): Boolean = false
    @JvmStatic fun isMonexMargin(): Boolean = false
    /** Equities-only edition: order confirmation toggle and option/futures defaults hidden. */
    @JvmStatic fun p(): Boolean = JAPAN_EDITION
    @JvmStatic fun hideOptionsTab(): Boolean = JAPAN_EDITION
    /** The Japan edition's short position menu (close, trade, detail: no roll or reverse). */
    @JvmStatic fun isOptionsEnabled(): Boolean = JAPAN_EDITION
    @JvmStatic fun isSimpleTradeMode(): Boolean = JAPAN_EDITION
    @JvmStatic fun isLimitedPositionsView(): Boolean = JAPAN_EDITION
    @JvmStatic fun isQuoteColumnsHidden(): Boolean = JAPAN_EDITION
    @JvmStatic fun isExchangeSuffixEnabled(): Boolean = JAPAN_EDITION
    @JvmStatic fun hidesMarketAnnouncements(): Boolean = JAPAN_EDITION
    @JvmStatic fun isDelayedQuoteAlertEnabled(): Boolean = JAPAN_EDITION
    @JvmStatic fun isAddFundsDisabled(): Boolean = JAPAN_EDITION
    /** Japan's calendar day is ahead of the US markets'. */
    @JvmStatic fun shouldAdvanceDate(): Boolean = JAPAN_EDITION
    @JvmStatic fun useMonthFirstDates(): Boolean = !JAPAN_EDITION
    @JvmStatic fun isForexEnabled(): Boolean = !JAPAN_EDITION
    @JvmStatic fun isCashieringEnabled(): Boolean = !JAPAN_EDITION
    @JvmStatic fun isCryptoTradingEnabled(context: Context?): Boolean = !JAPAN_EDITION && context != null

    // Trading
    @JvmStatic fun isTradingEnabled(): Boolean = true
    @JvmStatic fun isOrdersEnabled(): Boolean = true
    @JvmStatic fun isOrderHistoryEnabled(): Boolean = true
    @JvmStatic fun isOrderMonitorEnabled(): Boolean = true
    /** A reverse shows the preview-mode dialog in its place. */
    @JvmStatic fun isReverseEnabled(): Boolean = isPreviewMode()
    @JvmStatic fun isTrailingStopEnabled(): Boolean = true
    @JvmStatic fun isRoutingEnabled(): Boolean = true
    @JvmStatic fun isOpenCloseEnabled(): Boolean = true
    /** Reg-T accounts' buying-power warnings are saved per account on the server. */
    @JvmStatic fun B(): Boolean = true
    @JvmStatic fun allowsDelayedTrading(): Boolean = false
    @JvmStatic fun isDelayedDataEnabled(): Boolean = true
    @JvmStatic fun isEntitlementEnabled(): Boolean = true
    @JvmStatic fun useDefaultAccount(): Boolean = false

    // Lists, alerts, push, app
    /** Watch lists are kept on the server (sync); C() is the local-only mode. */
    @JvmStatic fun isWatchListsEnabled(): Boolean = true
    @JvmStatic fun C(): Boolean = !isWatchListsEnabled()
    @JvmStatic fun isIndexDow(): Boolean = false
    @JvmStatic fun isAlertsEnabled(): Boolean = true
    @JvmStatic fun isAlertManagerEnabled(): Boolean = true
    @JvmStatic fun isPushEnabled(): Boolean = true
    @JvmStatic fun isRatingPromptEnabled(): Boolean = true
    @JvmStatic fun useGetStartedScreen(): Boolean = true
    @JvmStatic fun isStagingEnabled(): Boolean = false
    @JvmStatic fun isDebugBuild(): Boolean = false
    @JvmStatic fun isTestMenuEnabled(): Boolean = false
    /** When on, a version that isn't expired is still offered the upgrade prompt; the expiry check runs either way. */
    @JvmStatic fun isExpiryCheckDisabled(): Boolean = false
}

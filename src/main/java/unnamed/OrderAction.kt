/*
 * Trade actions used as spinner items, each mapped to a string resource for its label. The
 * companion parses server action codes into actions and maps actions to the chart's buy or sell
 * side. It also picks a default buy or sell action from the asset type and whether a position is
 * open. ConvertToCash, ShortLongOffset and None have no chart side.
 */
package unnamed

import com.ralnobex.MobileTrading.R
import com.ralnobex.chartlib.swig.TradingOrderType

enum class OrderAction : SpinnerItem {
    Buy,
    BuyToOpen,
    BuyToClose,
    BuyToCover,
    Sell,
    SellToClose,
    SellToOpen,
    SellShort,
    ConvertToCash,
    ShortLongOffset,
    SellShortExempt,
    None;

    /**
     * The when covers all twelve values with no else branch, so adding a value requires adding its
     * label here.
     */
    override val labelRes: Int
        get() = when (this) {
            Buy -> R.string.buy
            BuyToOpen -> R.string.buy_to_open
            BuyToClose -> R.string.buy_to_close
            BuyToCover -> R.string.buy_to_cover
            Sell -> R.string.sell
            SellToClose -> R.string.sell_to_close
            SellToOpen -> R.string.sell_to_open
            SellShort -> R.string.sell_short
            ConvertToCash -> R.string.convert_to_cash
            ShortLongOffset -> R.string.short_long_offset
            SellShortExempt -> R.string.sell_short_exempt
            None -> R.string.none
        }

    companion object {
        /**
         * Reads the server's trade-action code: spaces and case are ignored, so "Sell Short",
         * "SELLSHORT" and the short form "Short" all give SellShort; an unknown or null code gives
         * null.
         */
        @JvmStatic
        fun fromCode(code: String?): OrderAction? {
            if (code == null) return null
            val text = code.replace(" ", "")
            // This check runs before the name match because no value is named Short.
            if (text.equals("short", ignoreCase = true)) return SellShort
            // Matches against enum names after the spaces are removed, so "Buy To Open" gives
            // BuyToOpen.
            return values().firstOrNull { it.name.equals(text, ignoreCase = true) }
        }

        /** The chart's buy or sell side for a trade-action code. */
        fun parse(code: String?): TradingOrderType? = toTradingOrderType(fromCode(code))

        /**
         * A null action, or an action with no side (ConvertToCash, ShortLongOffset, None), gives
         * null.
         */
        fun toTradingOrderType(value: OrderAction?): TradingOrderType? {
            return when (value) {
                Buy, BuyToOpen, BuyToClose, BuyToCover -> TradingOrderType.Buy
                Sell, SellToOpen, SellToClose, SellShort, SellShortExempt -> TradingOrderType.Sell
                else -> null
            }
        }

        /**
         * Only the two explicit close actions count; BuyToCover and Sell return false.
         */
        fun isCloseAction(action: OrderAction?): Boolean =
            when (action) {
                OrderAction.SellToClose, OrderAction.BuyToClose -> true
                else -> false
            }

        /**
         * isOpenPosition defaults to true. With false, an option gives BuyToClose and an equity
         * gives BuyToCover. A null or any other asset type always gives Buy.
         */
        @JvmOverloads
        fun buyFor(type: AssetType?, isOpenPosition: Boolean = true): OrderAction {
            return when (type) {
                AssetType.StockOption,
                AssetType.IndexOption ->
                    if (isOpenPosition) BuyToOpen
                    else BuyToClose
                AssetType.Equity ->
                    if (isOpenPosition) Buy
                    else BuyToCover
                else -> Buy
            }
        }

        /**
         * Here true means there is a position to close, and the default is false. Options give
         * SellToClose for true and SellToOpen for false. Equities give Sell or SellShort. Any
         * other type gives Sell.
         */
        @JvmOverloads
        fun sellFor(type: AssetType?, isOpenPosition: Boolean = false): OrderAction {
            return when (type) {
                AssetType.StockOption,
                AssetType.IndexOption ->
                    if (isOpenPosition) SellToClose
                    else SellToOpen
                AssetType.Equity ->
                    if (isOpenPosition) Sell
                    else SellShort
                else -> Sell
            }
        }

        /**
         * Opening buy: BuyToOpen for options, Buy for equities.
         */
        fun defaultBuyAction(type: AssetType?) = buyFor(type, true)

        /**
         * Opening sell: SellToOpen for options, SellShort for equities, Sell otherwise.
         */
        fun defaultSellAction(type: AssetType?) = sellFor(type, false)
    }
}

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
        fun toTradingOrderType(value: OrderAction?): TradingOrderType? {
            return when (value) {
                Buy, BuyToOpen, BuyToClose, BuyToCover -> TradingOrderType.Buy
                Sell, SellToOpen, SellToClose, SellShort -> TradingOrderType.Sell
                else -> null
            }
        }

        fun isCloseAction(action: OrderAction?): Boolean =
            when (action) {
                OrderAction.SellToClose, OrderAction.BuyToClose -> true
                else -> false
            }

        fun buyActionFor(type: AssetType?, isOpenPosition: Boolean = true): OrderAction {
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

        fun sellActionFor(type: AssetType?, isOpenPosition: Boolean = false): OrderAction {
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

        fun defaultBuyAction(type: AssetType?) = buyActionFor(type, true)

        fun defaultSellAction(type: AssetType?) = sellActionFor(type, false)
    }
}

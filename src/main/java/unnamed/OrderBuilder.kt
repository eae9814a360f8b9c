/*
 * Turns a quote, a quantity, a chosen price and a bid or ask side into an order type and order
 * action. Callers chain the setters, then call buildOrder, which returns null unless isValid
 * passes. It then picks one builder by asset type and quantity sign, and that builder compares the
 * price with the side's reference price to choose Limit or StopMarket and the action.
 */
package unnamed

import java.math.BigDecimal

class OrderBuilder {
    private var quote: Instrument? = null
    /**
     * Only its sign matters: zero, positive and negative each select a different builder for
     * equities and options.
     */
    private var quantity = 0
    private var price: BigDecimal? = null
    /**
     * Chooses both the reference price read from the quote and which half of each builder's
     * mapping applies; null fails isValid.
     */
    private var bidAsk: BidAsk? = null
    /**
     * Used for equities with zero quantity: Bid buys, as Limit at or below the reference and
     * StopMarket above it; Ask sells short, as Limit at or above it and StopMarket below it.
     */
    private fun buildBuyLimitOrder(): MatrixTradeArguments? {
        return when {
            isBid && isPriceNotAboveQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.Buy)
            isBid && isPriceAboveQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.Buy)
            isAsk && isPriceNotBelowQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.SellShort)
            isAsk && isPriceBelowQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.SellShort)
            else -> null
        }
    }

    /**
     * Equities with positive quantity: same Bid mapping as the zero case, but the Ask side uses
     * Sell instead of SellShort.
     */
    private fun buildSellLimitOrder(): MatrixTradeArguments? {
        return when {
            isBid && isPriceNotAboveQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.Buy)
            isBid && isPriceAboveQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.Buy)
            isAsk && isPriceNotBelowQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.Sell)
            isAsk && isPriceBelowQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.Sell)
            else -> null
        }
    }

    /**
     * Equities with negative quantity: Bid uses BuyToCover for both order types, Ask sells short.
     */
    private fun buildBuyToCoverOrder(): MatrixTradeArguments? {
        return when {
            isBid && isPriceNotAboveQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.BuyToCover)
            isBid && isPriceAboveQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.BuyToCover)
            isAsk && isPriceNotBelowQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.SellShort)
            isAsk && isPriceBelowQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.SellShort)
            else -> null
        }
    }

    /**
     * Futures of any quantity: Bid buys; Ask uses Sell for Limit but SellShort for StopMarket.
     */
    private fun buildSellOrder(): MatrixTradeArguments? {
        return when {
            isBid && isPriceNotAboveQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.Buy)
            isBid && isPriceAboveQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.Buy)
            isAsk && isPriceNotBelowQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.Sell)
            isAsk && isPriceBelowQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.SellShort)
            else -> null
        }
    }

    /**
     * Options with zero quantity: Bid Limit is BuyToOpen while Bid StopMarket is plain Buy; Ask
     * uses SellToOpen for both.
     */
    private fun buildBuyToOpenOrder(): MatrixTradeArguments? {
        return when {
            isBid && isPriceNotAboveQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.BuyToOpen)
            isBid && isPriceAboveQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.Buy)
            isAsk && isPriceNotBelowQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.SellToOpen)
            isAsk && isPriceBelowQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.SellToOpen)
            else -> null
        }
    }

    /**
     * Options with positive quantity: Bid matches the zero-quantity case; Ask uses SellToClose.
     */
    private fun buildSellToCloseOrder(): MatrixTradeArguments? {
        return when {
            isBid && isPriceNotAboveQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.BuyToOpen)
            isBid && isPriceAboveQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.Buy)
            isAsk && isPriceNotBelowQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.SellToClose)
            isAsk && isPriceBelowQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.SellToClose)
            else -> null
        }
    }

    /**
     * Options with negative quantity: Bid uses BuyToClose and Ask uses SellToOpen, for both order
     * types.
     */
    private fun buildBuyToCloseOrder(): MatrixTradeArguments? {
        return when {
            isBid && isPriceNotAboveQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.BuyToClose)
            isBid && isPriceAboveQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.BuyToClose)
            isAsk && isPriceNotBelowQuote -> MatrixTradeArguments(OrderType.Limit, OrderAction.SellToOpen)
            isAsk && isPriceBelowQuote -> MatrixTradeArguments(OrderType.StopMarket, OrderAction.SellToOpen)
            else -> null
        }
    }

    private val isAsk: Boolean
        get() = bidAsk == BidAsk.Ask
    private val isBid: Boolean
        get() = bidAsk == BidAsk.Bid
    private val isFuture: Boolean
        get() = quote!!.assetType === AssetType.Future
    /**
     * True only for option asset types; an asset that is neither equity, future nor option gets no
     * order.
     */
    private val isAssetTypeSupported: Boolean
        get() {
            val assetType = quote!!.assetType
            return assetType.isOption
        }
    private val isQuantityPositive: Boolean
        get() = quantity > 0
    private val isQuantityNegative: Boolean
        get() = quantity < 0
    private val isEquity: Boolean
        get() = quote!!.assetType === AssetType.Equity
    private val isQuantityZero: Boolean
        get() = quantity == 0
    /**
     * Bid reads highLimit and Ask reads openPrice, parsing the string on every call; isValid
     * checks only that the string is non-empty, so it must also be a decimal that BigDecimal can
     * parse.
     */
    private fun getQuotePrice(): BigDecimal {
        return if (bidAsk == BidAsk.Bid) {
            BigDecimal(quote!!.highLimit)
        } else {
            BigDecimal(quote!!.openPrice)
        }
    }

    /**
     * BigDecimal.compareTo returns only -1, 0 or 1 and ignores scale. Example: Bid with highLimit
     * "10.50" and price 10.60 is above, giving StopMarket; price 10.5 equals it, giving Limit.
     */
    private val isPriceAboveQuote: Boolean
        get() = price!!.compareTo(getQuotePrice()) == 1
    private val isPriceBelowQuote: Boolean
        get() = price!!.compareTo(getQuotePrice()) == -1
    private val isPriceNotAboveQuote: Boolean
        get() = !isPriceAboveQuote
    private val isPriceNotBelowQuote: Boolean
        get() = !isPriceBelowQuote
    /**
     * Requires a quote for which isFresh() is true, an asset type, a side, a non-empty reference
     * price string for that side, and a price.
     */
    private val isValid: Boolean
        get() {
            if (quote == null || !quote!!.isFresh() || quote!!.assetType == null || bidAsk == null) {
                return false
            }
            val canBuy = bidAsk == BidAsk.Bid && !StringUtils.isEmpty(quote!!.highLimit)
            // A Bid without highLimit fails here, and the next check makes an Ask need openPrice.
            if (!canBuy && bidAsk != BidAsk.Ask) {
                return false
            } else if (!canBuy && StringUtils.isEmpty(quote!!.openPrice)) {
                return false
            }
            return price != null
        }

    /**
     * The setters mutate this builder and return it, so values persist between buildOrder calls; a
     * null quote makes buildOrder return null.
     */
    fun setQuote(quote: Instrument?): OrderBuilder {
        this.quote = quote
        return this
    }

    fun setQuantity(quantity: Int): OrderBuilder {
        this.quantity = quantity
        return this
    }

    fun setPrice(price: BigDecimal?): OrderBuilder {
        this.price = price
        return this
    }

    fun setBidAsk(bidAsk: BidAsk): OrderBuilder {
        this.bidAsk = bidAsk
        return this
    }

    enum class BidAsk {
        Bid, Ask
    }

    /**
     * isValid must run first, because the later checks dereference quote and price with !!. Equity
     * is tested before future, then option; any other asset type yields null. Example: an equity
     * with quantity 5 goes to buildSellLimitOrder.
     */
    fun buildOrder(): MatrixTradeArguments? {
        if (!isValid) {
            return null
        } else if (isEquity && isQuantityZero) {
            return buildBuyLimitOrder()
        } else if (isEquity && isQuantityPositive) {
            return buildSellLimitOrder()
        } else if (isEquity && isQuantityNegative) {
            return buildBuyToCoverOrder()
        } else if (isFuture) {
            return buildSellOrder()
        } else if (isAssetTypeSupported && isQuantityZero) {
            return buildBuyToOpenOrder()
        } else if (isAssetTypeSupported && isQuantityPositive) {
            return buildSellToCloseOrder()
        } else if (isAssetTypeSupported && isQuantityNegative) {
            return buildBuyToCloseOrder()
        }
        return null
    }
}

/*
 * Wraps one Instrument for display. It formats strings and decimals through the instrument's
 * formatter and exposes validity flags. Per-field display values are lazy properties, each
 * computed on first read by a provider object holding this wrapper. Equality and hashing follow
 * the wrapped instrument. The companion builds instances, optionally with a custom column, and
 * holds shared formatting helpers.
 */
package unnamed

import com.ralnobex.chartlib.swig.Decimal
import com.ralnobex.chartlib.swig.DisplayTypeFormatter
import com.ralnobex.network.response.QuoteStub
import java.math.BigDecimal
import org.joda.time.format.DateTimeFormatter

class QuoteDisplay(val quote: Instrument) {

    /**
     * Filled by createWithCustomColumn; create leaves it null.
     */
    var customColumn: PriceFormatter? = null

    fun formatString(s: String?): String? {
        // Returns null when the quote carries status text, has no formatter, or s is empty or
        // null; otherwise delegates to the companion formatter.
        return if (!isValid || quote.formatter == null || StringUtils.isEmpty(s) || s == null) null else formatString(quote.formatter, s)
    }

    fun formatDecimal(decimal: BigDecimal?): String? {
        if (!isValid) return null

        if (quote.formatter == null) return null

        return if (decimal == null) null else formatDecimal(quote.formatter, decimal)
    }

    /**
     * Read once at construction, so it does not follow later freshness changes, unlike the
     * getter-based isValid below.
     */
    val isAvailable: Boolean = quote.isFresh

    /**
     * Any status text marks the quote invalid; hasError is its exact inverse.
     */
    val isValid: Boolean
        get() = !quote.hasStatusText()

    val hasError: Boolean
        get() = quote.hasStatusText()

    /**
     * Fixed at construction; a null asset type becomes Unknown.
     */
    val type: AssetType = quote.assetType?: AssetType.Unknown

    val stub: QuoteStub
        get() = quote.toQuoteStub()

    override fun equals(other: Any?): Boolean {
        // Two wrappers are equal when their instruments are equal, matching hashCode below.
        return this === other || other is QuoteDisplay && quote == other.quote
    }

    override fun hashCode(): Int {
        return quote.hashCode()
    }

    override fun toString(): String {
        return "QuoteDisplay(quote=$quote)"
    }

    /**
     * Each lazy uses the default synchronized mode and runs its provider once, on first access.
     */
    val signum2 by lazy(SignumProvider(this))
    val symbol3 by lazy(AccountNameProvider2(this))
    val symbolDisplay2 by lazy(SymbolDisplayProvider(this))
    val description2 by lazy(QuoteNameProvider(this))
    val last2 by lazy(DisplayStringProvider(this))
    val lastSize2 by lazy(AccountValueSupplier(this))
    val lastRoute2 by lazy(SecondaryValueLazy(this))
    val askPrice2 by lazy(StrikeLabelProvider(this))
    val askSize2 by lazy(BidLabelProvider(this))
    val bidPrice2 by lazy(AskLabelProvider(this))
    val bidSize2 by lazy(AccountNameProvider(this))
    val dayHighPrice2 by lazy(DisplayTextProperty(this))
    val dayLowPrice2 by lazy(DisplayValueProperty(this))
    val yearHighPrice2 by lazy(YearHighProvider(this))
    val yearLowPrice2 by lazy(PriceLabel(this))
    val netChange2 by lazy(ChangeValueSupplier(this))
    val netChangePercent2 by lazy(ChangePercentCell(this))
    val netChangePercentSigned2 by lazy(ChangeAmountCell(this))
    val openPrice2 by lazy(ValueCell(this))
    val closePrice2 by lazy(SymbolTextValue(this))
    val volume2 by lazy(ReadOnlyStringProvider(this))
    val contractExpirationDate2 by lazy(DateTimeProperty(this))
    val contractExpirationString2 by lazy(DateTextValue(this))
    val daysToExpiration2 by lazy(QuantityProperty(this))

    /*------------------------------------------------------------------------------*\
        Constructors
    \*------------------------------------------------------------------------------*/

    companion object Factory {
        // Built once on the first read of contractDateFormatter and shared by every instance.
        private val contractDateFormatterLazy = lazy(ShortDateFormatHolder)

        val contractDateFormatter: DateTimeFormatter
            get() = contractDateFormatterLazy.value

        @JvmStatic
        fun formatDecimal(formatter: DisplayTypeFormatter, decimal: BigDecimal): String {
            // The BigDecimal passes through its string form into the chart library's Decimal.
            return formatter.StringFromNumber(Decimal(decimal.toString()))
        }

        fun formatString(displayType: DisplayTypeFormatter, value: String): String {
            return displayType.StringFromNumber(Decimal(value))
        }

        fun create(q: Instrument): QuoteDisplay {
            return QuoteDisplay(q)
        }

        @JvmStatic
        fun createWithCustomColumn(
            q: Instrument,
            customColumnValue: BigDecimal,
            customColumnValueFormat: BalanceRow.ValueFormat
        ): QuoteDisplay {
            val quoteDisplay = create(q)

            quoteDisplay.customColumn = PriceFormatter(q, customColumnValueFormat, customColumnValue)

            return quoteDisplay
        }

        fun describeQuote(quote: Instrument): String {
            // Entitlement failures win over status text; with status text the entitlement string
            // is shown, otherwise the plain description.
            return if (quote.isNotEntitled || quote.isNotEntitledField) {
                "SYMBOL FAILED. ACCOUNT NOT ENTITLED."
            } else if (quote.hasStatusText()) quote.entitlement else quote.description
        }
    }
}

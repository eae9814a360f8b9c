package unnamed

import com.ralnobex.chartlib.swig.Decimal
import com.ralnobex.chartlib.swig.DisplayTypeFormatter
import com.ralnobex.network.response.QuoteStub
import java.math.BigDecimal
import org.joda.time.format.DateTimeFormatter

class QuoteDisplay(val quote: Instrument) {

    var customColumn: CustomColumn? = null

    fun formatString(s: String?): String? {
        return if (!isValid || quote.displayTypeFormatter == null || StringUtils.isEmpty(s) || s == null) null else formatString(quote.displayTypeFormatter, s)
    }

    fun formatDecimal(decimal: BigDecimal?): String? {
        if (!isValid) return null

        if (quote.displayTypeFormatter == null) return null

        return if (decimal == null) null else formatDecimal(quote.displayTypeFormatter, decimal)
    }

    val isAvailable: Boolean = quote.isFresh

    val isValid: Boolean
        get() = !quote.hasError()

    val hasError: Boolean
        get() = quote.hasError()

    val type: AssetType = quote.assetType?: AssetType.Unknown

    val stub: QuoteStub
        get() = quote.stub

    override fun equals(other: Any?): Boolean {
        return this === other || other is QuoteDisplay && quote == other.quote
    }

    override fun hashCode(): Int {
        return quote.hashCode()
    }

    override fun toString(): String {
        return "QuoteDisplay(quote=$quote)"
    }

    val signum by lazy(SignumProvider(this))
    val symbol by lazy(SymbolProvider(this))
    val symbolDisplay by lazy(SymbolDisplayProvider(this))
    val description by lazy(QuoteNameProvider(this))
    val last by lazy(PrimaryValueLazy(this))
    val lastSize by lazy(AccountValueSupplier(this))
    val lastRoute by lazy(SecondaryValueLazy(this))
    val askPrice by lazy(StrikeLabelProvider(this))
    val askSize by lazy(BidLabelProvider(this))
    val bidPrice by lazy(AskLabelProvider(this))
    val bidSize by lazy(AccountNameProvider(this))
    val dayHighPrice by lazy(DayHighProvider(this))
    val dayLowPrice by lazy(DisplayValueProperty(this))
    val yearHighPrice by lazy(YearHighProvider(this))
    val yearLowPrice by lazy(PriceLabel(this))
    val netChange by lazy(ChangeValueSupplier(this))
    val netChangePercent by lazy(ChangePercentCell(this))
    val netChangePercentSigned by lazy(ChangeAmountCell(this))
    val openPrice by lazy(ValueCell(this))
    val closePrice by lazy(ClosePriceProvider(this))
    val volume by lazy(VolumeProvider(this))
    val contractExpirationDate by lazy(ContractExpirationDateProvider(this))
    val contractExpirationString by lazy(ContractExpirationStringProvider(this))
    val daysToExpiration by lazy(QuantityProperty(this))

    /*------------------------------------------------------------------------------*\
        Constructors
    \*------------------------------------------------------------------------------*/

    companion object Factory {
        private val contractDateFormatterLazy = lazy(ShortDateFormatHolder)

        val contractDateFormatter: DateTimeFormatter
            get() = contractDateFormatterLazy.value

        @JvmStatic
        fun formatDecimal(formatter: DisplayTypeFormatter, decimal: BigDecimal): String {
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
            customColumnValueFormat: CustomColumnFormat
        ): QuoteDisplay {
            val quoteDisplay = create(q)

            quoteDisplay.customColumn = CustomColumn(q, customColumnValueFormat, customColumnValue)

            return quoteDisplay
        }

        fun describeQuote(quote: Instrument): String {
            return if (quote.isNotEntitled || quote.isNotEntitledField) {
                "SYMBOL FAILED. ACCOUNT NOT ENTITLED."
            } else if (quote.hasError()) quote.entitlement else quote.description
        }
    }
}

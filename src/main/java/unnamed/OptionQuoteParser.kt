/*
 * Converts one option-quote JSON object into an Order by copying quote fields into Order.builder()
 * slots, then parsing the Strikes array into decimal amounts and the Legs array into
 * OptionContract items. A non-None status under the Error key short-circuits everything else. The
 * helpers share no state, and JSON read, number and date failures are logged and rethrown as
 * Converter.ParseException2 with the cause kept.
 */
package unnamed

import android.util.Log
import java.math.BigDecimal
import java.text.ParseException
import java.util.Date

class OptionQuoteParser : Converter<Order> {
    /**
     * Slot names differ from the keys, e.g. Ask goes to title and Last to discount. NetChange and
     * Last go straight into BigDecimal, so non-numeric text throws NumberFormatException; the
     * greeks and probabilities go through optDecimal and may be null.
     */
    @Throws(Converter.ParseException2::class)
    override fun parse2(jsonObject: JsonObjectWrapper): Order {
        val builder = Order.builder()
        try {
            val error = parseError(jsonObject, "Error")
            // Any other status returns an Order carrying only that status.
            if (error !== ApiErrorType.None) {
                builder.setStatus(error)
                return builder.build()
            }
            builder.setTitle(jsonObject.optString("Ask"))
            builder.setSubtitle(jsonObject.optString("AskSize"))
            builder.setCode(jsonObject.optString("Bid"))
            builder.setDescription(jsonObject.optString("BidSize"))
            builder.setCurrency(jsonObject.optString("Volume"))
            builder.setPrice(BigDecimal(jsonObject.optString("NetChange")))

            // NetChangePct is scaled by 100 but NetChangePercent is taken as is, e.g. 0.025
            // becomes 2.500 while 2.5 stays 2.5; Pct wins when both exist, and with neither the
            // original price stays unset.
            if (jsonObject.has("NetChangePct")) {
                val pct = BigDecimal(jsonObject.optString("NetChangePct")).multiply(HUNDRED)
                builder.setOriginalPrice(pct)
            } else if (jsonObject.has("NetChangePercent")) {
                val pct = BigDecimal(jsonObject.optString("NetChangePercent"))
                builder.setOriginalPrice(pct)
            }

            builder.setDiscount(BigDecimal(jsonObject.optString("Last")))
            builder.setTax(optDecimal(jsonObject, "Delta"))
            builder.setFee(optDecimal(jsonObject, "Theta"))
            builder.setShipping(optDecimal(jsonObject, "Gamma"))
            builder.setSubtotal(optDecimal(jsonObject, "Rho"))
            builder.setDeposit(optDecimal(jsonObject, "Vega"))
            builder.setBalance(optDecimal(jsonObject, "ImpliedVolatility"))
            builder.setCredit(optDecimal(jsonObject, "IntrinsicValue"))
            builder.setRefund(optDecimal(jsonObject, "ExtrinsicValue"))
            builder.setDepth(optDecimal(jsonObject, "TheoreticalValue"))

            builder.setWeight(optDecimal(jsonObject, "ProbabilityITM_IV"))
            builder.setVolume(optDecimal(jsonObject, "ProbabilityOTM_IV"))
            builder.setHeight(optDecimal(jsonObject, "ProbabilityBE_IV"))

            builder.setQuantity(optInteger(jsonObject, "DailyOpenInterest"))
            val side = jsonObject.optString("Side")
            builder.setType(parseOptionType(side))

            val strikesArray = jsonObject.getArray("Strikes")
            builder.setAmounts(parseDecimalArray(strikesArray))

            val legsArray = jsonObject.getArray("Legs")
            builder.setItems(parseLegs(legsArray))

            // Reached only without an error, so this stores ApiErrorType.None.
            builder.setStatus(error)
            return builder.build()
        } catch (e: JsonReadException) {
            Log.e(TAG, "parse_exception " + e.toString())
            throw Converter.ParseException2("parse_exception " + e.toString(), e)
        } catch (e: NumberFormatException) {
            Log.e(TAG, "parse_exception " + e.toString())
            throw Converter.ParseException2("parse_exception " + e.toString(), e)
        } catch (e: ParseException) {
            Log.e(TAG, "parse_exception " + e.toString())
            throw Converter.ParseException2("parse_exception " + e.toString(), e)
        }

    }

    /**
     * A missing key passes null to ApiErrorType.fromString; a present key passes its string.
     */
    fun parseError(jsonObject: JsonObjectWrapper, name: String): ApiErrorType {
        val error: String? = if (jsonObject.has(name)) jsonObject.optString(name) else null
        return ApiErrorType.fromString(error)
    }

    /**
     * Zero is tested with compareTo, so 0.00 is dropped as well as 0, and the result can be
     * shorter than the input.
     */
    fun parseDecimalArray(strikesArray: JsonArrayReader): ArrayList<BigDecimal> {
        val result = ArrayList<BigDecimal>(strikesArray.length())

        val len = strikesArray.length()
        for (i in 0 until len) {
            val value = BigDecimal(strikesArray.get(i).toString())
            // Ignore zero values
            if (value.compareTo(BigDecimal.ZERO) != 0) {
                result.add(value)
            }
        }
        return result
    }

    /**
     * Matching is exact and case-sensitive; anything else, including lower-case call, gives
     * UNKNOWN.
     */
    fun parseOptionType(s: String): OptionType {
        when (s) {
            "Call" -> return OptionType.CALL
            "Put" -> return OptionType.PUT
            "Both" -> return OptionType.BOTH
            else -> return OptionType.UNKNOWN
        }
    }

    /**
     * Keeps input order; ContractExpiration is parsed as yyyy-MM-dd and is null when absent,
     * StrikePrice must be numeric, and Ratio is read with getInt.
     */
    fun parseLegs(legsArray: JsonArrayReader): ArrayList<OptionContract> {
        val result = ArrayList<OptionContract>(legsArray.length())
        val len = legsArray.length()
        for (i in 0 until len) {
            val legObject = legsArray.getObject(i)

            val symbol = legObject.optString("Symbol")

            val contractExpiration: Date?
            if (legObject.has("ContractExpiration")) {
                contractExpiration = ThemeAttrs.dateFormat("yyyy-MM-dd").parse(legObject.optString("ContractExpiration"))
            } else {
                contractExpiration = null
            }

            val strikePrice = BigDecimal(legObject.optString("StrikePrice"))

            val optionType = parseOptionType(legObject.optString("OptionType"))

            val ratio = legObject.getInt("Ratio")

            val leg = OptionContract(symbol, contractExpiration, strikePrice, optionType, ratio)
            result.add(leg)
        }
        return result
    }

    /**
     * Null for a missing key or blank text; other non-numeric text throws NumberFormatException.
     */
    fun optDecimal(jsonObject: JsonObjectWrapper, name: String): BigDecimal? {
        if (!jsonObject.has(name)) {
            return null
        }
        val s = jsonObject.optString(name)
        if (s == null || s.isBlank()) {
            return null
        }
        return BigDecimal(s)
    }

    /**
     * The string form only detects missing or blank values; the number returned comes from optInt
     * on the same key.
     */
    fun optInteger(jsonObject: JsonObjectWrapper, name: String): Int? {
        if (!jsonObject.has(name)) {
            return null
        }
        val s = jsonObject.optString(name)
        if (s == null || s.isBlank()) {
            return null
        }
        return jsonObject.optInt(name)
    }

    companion object {
        private val TAG = LogHelper.makeTag(OptionQuoteParser::class.java)
        private val HUNDRED = BigDecimal(100)
    }
}

/*
 * Keeps strike rows keyed by price in descending order, merging partial QuoteRecord updates into
 * existing rows, and files non-market orders under the strike their truncated price gives. Row
 * positions are positions in that descending key order, so index 0 is the highest strike, and
 * getPrice, getBuyOrders, getSellOrders, indexOfStrike and centerIndex all use this numbering. The
 * Listener hears about added, changed and finished rows and about order changes; clear resets
 * every field except the listener.
 */
package unnamed

import android.util.Pair
import com.ralnobex.chartlib.swig.Decimal
import com.ralnobex.chartlib.swig.DisplayTypeFormatter
import com.ralnobex.chartlib.swig.TradingOrderType
import java.math.BigDecimal
import java.util.Collections
import java.util.TreeMap

class StrikeStore {
    /**
     * The reverse comparator puts the largest price first, and keys compare by compareTo, so 100
     * and 100.00 share one entry.
     */
    var data = TreeMap<BigDecimal, QuoteRecord>(Collections.reverseOrder<Any>())
    /**
     * For each price, first holds buy orders and second orders with any other action.
     */
    val ordersByStrike = TreeMap<BigDecimal, Pair<ArrayList<Order2>, ArrayList<Order2>>>(Collections.reverseOrder<Any>())
    /**
     * Extremes of every price seen by update since the last clear.
     */
    private var lowestStrike: BigDecimal? = null
    private var highestStrike: BigDecimal? = null
    /**
     * Set when an update carries center true; centerIndex turns it into a row position, or -1 when
     * unset.
     */
    var selectedStrike: BigDecimal? = null
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun centerIndex(): Int {
        val strike = selectedStrike ?: return -1
        return indexOfStrike(strike)
    }

    fun getMinValue(): BigDecimal? = lowestStrike

    fun getMaxValue(): BigDecimal? = highestStrike

    @Synchronized fun isEmpty(): Boolean {
        return data.isEmpty()
    }

    @Synchronized fun size(): Int {
        return data.size
    }

    /**
     * The index is resolved through data's keys, not ordersByStrike's, so a row without orders
     * gives null; the returned list is the stored one.
     */
    @Synchronized fun getBuyOrders(index: Int): ArrayList<Order2>? {
        val strike = data.keys.toTypedArray()
        if (strike.size > index) {
            val s = strike[index]
            val pair = ordersByStrike[s]
            if (pair != null) {
                return pair.first
            }
        }
        return null
    }

    @Synchronized fun getSellOrders(index: Int): ArrayList<Order2>? {
        val strike = data.keys.toTypedArray()
        if (strike.size > index) {
            val s = strike[index]
            val pair = ordersByStrike[s]
            if (pair != null) {
                return pair.second
            }
        }
        return null
    }

    /**
     * Orders are skipped when market or priceless; duplicates, judged by equals within the same
     * list, are ignored, and one onOrdersChanged fires only if something was added.
     */
    @Synchronized fun addOrders(orders: List<Order2>) {
        var dataRealized = false
        for (order in orders) {
            if (order.orderType === OrderType.Market) {
                continue
            }
            val price = order.priceOf()
            if (price != null) {
                // A new pair is put into the map only after an order is added, so no empty pairs
                // are stored.
                val orderPair = ordersByStrike.get(price) ?: Pair(ArrayList<Order2>(), ArrayList<Order2>())
                val added: Boolean
                val orderAction = OrderAction.toTradingOrderType(order.tradeAction)
                if (orderAction === TradingOrderType.Buy) {
                  if (orderPair.first.contains(order)) {
                    added = false
                  } else {
                    orderPair.first.add(order)
                    added = true
                  }
                } else {
                  if (orderPair.second.contains(order)) {
                    added = false
                  } else {
                    orderPair.second.add(order)
                    added = true
                  }
                }
                if (added) {
                    ordersByStrike.put(price, orderPair)
                    dataRealized = true
                }
            }
        }

        if (dataRealized) {
            listener?.onOrdersChanged()
        }
    }

    @Synchronized fun clearOrders() {
        ordersByStrike.clear()
    }

    /**
     * Limit uses limitPrice, stop and stop-limit use stopPrice, and any other type gives null.
     */
    fun Order2.priceOf(): BigDecimal? {
        return if (orderType === OrderType.Limit) {
            BigDecimal(formatPrice(limitPrice, this))
        } else if (orderType.isStop() ||
                orderType.isStopLimit()) {
            BigDecimal(formatPrice(stopPrice, this))
        } else null
    }

    /**
     * Truncates price with a DisplayTypeFormatter built from the order's sequenceNumber, min move
     * taken from displayTime, and returns its text.
     */
    fun formatPrice(price: String, order: Order2): String {
        val fmt = DisplayTypeFormatter(order.sequenceNumber)
        fmt.SetMinMove(Decimal(order.displayTime))
        return fmt.Truncate(Decimal(price)).ToString()
    }

    /**
     * Records without a price are ignored.
     */
    @Synchronized fun update(record: QuoteRecord?) {
        if (record == null || record.price == null) {
            return
        }
        var old = data[record.price]
        val value: QuoteRecord
        if (old != null) {
            // An equal record changes nothing: no extremes, no listener call.
            if (old == record) {
                return
            }
            // Each nullable field falls back to the old value, while done, errorType and message
            // come from the new record as is.
            value = QuoteRecord(
                    record.price,
                    record.bidSize ?: old.bidSize,
                    record.askSize ?: old.askSize,
                    record.last ?: old.last,
                    record.open ?: old.open,
                    record.high ?: old.high,
                    record.low ?: old.low,
                    record.close ?: old.close,
                    record.inDayRange ?: old.inDayRange,
                    record.center ?: old.center,
                    record.done, record.errorType, record.message)
        } else {
            value = record
        }

        val price = record.price
        val lowest = lowestStrike
        // With extremes 90 and 110, a price of 85 lowers lowestStrike to 85 and leaves
        // highestStrike at 110.
        if (lowest == null || price.compareTo(lowest) == -1) {
            lowestStrike = price
        }
        val highest = highestStrike
        if (highest == null || price.compareTo(highest) == 1) {
            highestStrike = price
        }

        data.put(price, value)
        val idx = indexOfStrike(price)
        if (idx == -1) {
            return
        }
        // Only true selects; false or null leaves selectedStrike as it was.
        if (record.center == true) {
            selectedStrike = price
        }

        // onItemAdded gets no position; onItemChanged gets the row index found above.
        if (old == null) {
            listener?.onItemAdded()
        } else {
            listener?.onItemChanged(idx)
        }

        // done fires onCleared after the add or change notice.
        if (record.done == true) {
            listener?.onCleared()
        }
    }

    /**
     * Scans keys in descending order with compareTo, e.g. keys 110, 100, 90 put 100 at index 1.
     */
    fun indexOfStrike(strike: BigDecimal): Int {
        val set = data.keys
        var i = 0
        for (key in set) {
            if (key.compareTo(strike) == 0) {
                return i
            }
            ++i
        }
        return -1
    }

    /**
     * Null when index is not below the row count.
     */
    @Synchronized fun getPrice(index: Int): QuoteRecord? {
        val strike = data.keys.toTypedArray()
        if (strike.size > index) {
            val s = strike[index]
            return data[s]
        }
        return null
    }

    /**
     * No listener call is made.
     */
    @Synchronized fun clear() {
        data.clear()
        clearOrders()
        lowestStrike = null
        highestStrike = null
        selectedStrike = null
    }

    interface Listener {
        fun onItemAdded()
        fun onOrdersChanged()
        fun onItemChanged(position: Int)
        fun onCleared()
    }
}

package unnamed

import androidx.lifecycle.LiveData
import java.util.HashMap

class BalancesViewModel : Wi() {
    var topSymbol: String? = null
    var startSymbol: String? = null
    var endSymbol: String? = null
    private var balances = Oi<Array<LightSpeedBalance.Item?>?>()
    private var header = Oi<HeaderModel?>()
    private val symbolIndexes: MutableMap<String, Int> = HashMap()

    data class HeaderModel(var topValue: LightSpeedBalance.Item, var startValue: LightSpeedBalance.Item,
                     var endValue: LightSpeedBalance.Item)

    fun loadInitialBalance(initialBalance: LightSpeedBalance) {
        val balanceItems = initialBalance.getItems()
        if (balanceItems != null && balanceItems!!.size >= 3) {
            topSymbol = balanceItems!![0].getId()
            startSymbol = balanceItems!![1].getId()
            endSymbol = balanceItems!![2].getId()

            header.b(HeaderModel(balanceItems!![0], balanceItems!![1], balanceItems!![2]))

            val balancesArray = arrayOfNulls<LightSpeedBalance.Item>(balanceItems!!.size - 3)
            for (i in balancesArray.indices) {
                balancesArray[i] = balanceItems!![i + 3]
            }

            balances.b(balancesArray)

            // Save indexes for balances
            var i = 0
            for (item in balanceItems!!) {
                // skip the three header values
                if (i >= 3) {
                    symbolIndexes[item.getId()] = i - 3
                }
                i++
            }
        }
    }

    fun clear() {
        header.b(null)
        balances.b(null)
        topSymbol = null
        startSymbol = null
        endSymbol = null
    }

    fun getBalances(): LiveData<Array<LightSpeedBalance.Item?>?> {
        return balances
    }

    fun getHeader(): LiveData<HeaderModel?> {
        return header
    }

    fun applyUpdate(update: LightSpeedBalance) {
        var headerUpdated = false
        var balancesUpdated = false

        val balanceItems = update.getItems()

        if (balanceItems != null) {
            for (item in balanceItems) {
                // check to see if the list
                // already contains the item
                if (symbolIndexes.containsKey(item.getId())) {
                    val index = symbolIndexes[item.getId()]
                    if (index != null) {
                        val currentItem = balances.a()?.get(index)
                        if (currentItem != null) {
                            balances.a()?.set(index, mergeBalance(currentItem, item))
                            balancesUpdated = true
                        }
                    }
                } else {
                    val id = item.getId()
                    if (id == topSymbol) {
                        header.a()?.topValue = mergeBalance(header.a()?.topValue, item)
                    } else if (id == startSymbol) {
                        header.a()?.startValue = mergeBalance(header.a()?.startValue, item)
                    } else if (id == endSymbol) {
                        header.a()?.endValue = mergeBalance(header.a()?.endValue, item)
                    }
                    headerUpdated = true
                }
            }
        }

        if (headerUpdated) {
            header.b(header.a())
        }

        if (balancesUpdated) {
            balances.b(balances.a())
        }
    }

    fun mergeBalance(original: LightSpeedBalance.Item?, update: LightSpeedBalance.Item): LightSpeedBalance.Item {
        return if (original == null) {
            update
        } else LightSpeedBalance.Item(original.getId(), original.getTitle(), update.getValues())
    }

    companion object {
        @JvmField
        val TAG: String = LogHelper.makeTag(BalancesViewModel::class.java)
    }
}

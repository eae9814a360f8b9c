/*
 * Holds a balance stream for the UI as two observable values: a header made of the first three
 * items, and an array of the remaining rows. The first message fills both and records each row
 * id's array position. Later messages are merged into the existing objects by id and then posted
 * again so observers refresh. clear resets everything, so the next message is handled as a first
 * one again.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.HashMap

class BalancesViewModel : ViewModel() {
    var topSymbol: String? = null
    var startSymbol: String? = null
    var endSymbol: String? = null
    /**
     * Rows after the three header items, in server order; updates replace entries in this same
     * array.
     */
    private var balances = MutableLiveData<Array<LightSpeedBalance.Item?>?>()
    private var header = MutableLiveData<HeaderModel?>()
    /**
     * Maps a row id to its position in the balances array; header ids are not included.
     */
    private val symbolIndexes: MutableMap<String, Int> = HashMap()

    data class HeaderModel(var topValue: LightSpeedBalance.Item, var startValue: LightSpeedBalance.Item,
                     var endValue: LightSpeedBalance.Item)

    fun loadInitialBalance(initialBalance: LightSpeedBalance) {
        val balanceItems = initialBalance.items
        // With fewer than three items nothing is stored and topSymbol stays null, so the next
        // message is again handled as the first. Example: items A, B, C, D, E give header A, B, C,
        // rows [D, E] and indexes D→0, E→1.
        if (balanceItems != null && balanceItems!!.size >= 3) {
            topSymbol = balanceItems!![0].id
            startSymbol = balanceItems!![1].id
            endSymbol = balanceItems!![2].id

            header.setValue(HeaderModel(balanceItems!![0], balanceItems!![1], balanceItems!![2]))

            val balancesArray = arrayOfNulls<LightSpeedBalance.Item>(balanceItems!!.size - 3)
            for (i in balancesArray.indices) {
                balancesArray[i] = balanceItems!![i + 3]
            }

            balances.setValue(balancesArray)

            // Save indexes for balances
            var i = 0
            for (item in balanceItems!!) {
                // skip the three header values
                if (i >= 3) {
                    symbolIndexes[item.id] = i - 3
                }
                i++
            }
        }
    }

    /** The first message of a stream fills the header and the rows; later ones update them by id. */
    fun processBalanceFromServer(balance: LightSpeedBalance) {
        if (topSymbol == null) loadInitialBalance(balance) else applyUpdate(balance)
    }

    fun clear() {
        header.setValue(null)
        balances.setValue(null)
        symbolIndexes.clear()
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

    /**
     * Ids found in the row index are merged in place; any other id is checked against the three
     * header ids. Each observable is posted again only when its flag was set.
     */
    fun applyUpdate(update: LightSpeedBalance) {
        var headerUpdated = false
        var balancesUpdated = false

        val balanceItems = update.items

        if (balanceItems != null) {
            for (item in balanceItems) {
                // check to see if the list
                // already contains the item
                if (symbolIndexes.containsKey(item.id)) {
                    val index = symbolIndexes[item.id]
                    if (index != null) {
                        val currentItem = balances.value?.get(index)
                        if (currentItem != null) {
                            // Writing into the current array does not notify observers by itself;
                            // the setValue further down does.
                            balances.value?.set(index, mergeBalance(currentItem, item))
                            balancesUpdated = true
                        }
                    }
                } else {
                    val id = item.id
                    if (id == topSymbol) {
                        header.value?.topValue = mergeBalance(header.value?.topValue, item)
                    } else if (id == startSymbol) {
                        header.value?.startValue = mergeBalance(header.value?.startValue, item)
                    } else if (id == endSymbol) {
                        header.value?.endValue = mergeBalance(header.value?.endValue, item)
                    }
                    headerUpdated = true
                }
            }
        }

        if (headerUpdated) {
            // Posting the same object again notifies observers of the field changes made in place
            // above.
            header.setValue(header.value)
        }

        if (balancesUpdated) {
            balances.setValue(balances.value)
        }
    }

    /**
     * Keeps the id and title of the existing item and takes only the values from the update; with
     * no existing item the update is used as is.
     */
    fun mergeBalance(original: LightSpeedBalance.Item?, update: LightSpeedBalance.Item): LightSpeedBalance.Item {
        return if (original == null) {
            update
        } else LightSpeedBalance.Item(original.id, original.title, update.values)
    }

    companion object {
        @JvmField
        val TAG: String = LogHelper.makeTag(BalancesViewModel::class.java)
    }
}

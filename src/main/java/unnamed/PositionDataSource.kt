/*
 * Declares storage for position watch lists: loading for one or several accounts, saving,
 * clearing, a mutable positions property and two LiveData streams to observe.
 */
package unnamed

import androidx.lifecycle.LiveData

interface PositionDataSource {
    fun observePositions(): LiveData<List<WatchList>>
    fun loadPositions(accountId: String)
    fun savePositions(positions: List<WatchList?>?)
    fun loadPositionsFor(accounts: Array<String>)
    var positions: List<WatchList?>?
    fun clearPositions()
    fun positionsLiveData(): LiveData<List<WatchList?>>

}

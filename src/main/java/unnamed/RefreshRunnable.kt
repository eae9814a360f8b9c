/*
 * Replaces the open orders shown in the matrix fragment's store with a new order list, clearing
 * before adding so no old orders remain.
 */
package unnamed

import java.util.LinkedList

class RefreshRunnable(@JvmField val callback: MatrixFragment.OrdersCallback, @JvmField val rows: LinkedList<Order2>) : Runnable {

  override fun run() {
    this.callback.fragment.mStore.clearOrders()
    this.callback.fragment.mStore.addOrders(this.rows)
  }
}

/*
 * Replaces the matrix fragment's store contents with a new row list, clearing before setting so no
 * old rows remain.
 */
package unnamed

import java.util.LinkedList

class RefreshRunnable(@JvmField val callback: MatrixFragment.OrdersCallback, @JvmField val rows: LinkedList<*>) : Runnable {

  override fun run() {
    MatrixFragment.getMatrixStore(this.callback.`this$0`).clear()
    MatrixFragment.getMatrixStore(this.callback.`this$0`).setRows(this.rows)
  }
}

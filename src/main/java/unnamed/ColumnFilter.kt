/*
 * A one-argument predicate over matrix columns that tells whether a column goes with the column
 * last touched in the fragment reached through the adapter.
 */
package unnamed

class ColumnFilter(@JvmField val adapter: MatrixFragment.MatrixAdapter) : LambdaBase<Boolean>(1), Function1<MatrixFragment.MatrixColumn, Boolean> {

  // Buy orders match a touched bid size or buy order column, sell orders a touched ask size or sell order column
  override fun invoke(columnType: MatrixFragment.MatrixColumn): Boolean {
    // Only BuyOrder or SellOrder can yield true, so any other column type yields false; for
    // example, with AskSize touched, SellOrder gives true and BuyOrder gives false.
    return if (columnType == MatrixFragment.MatrixColumn.BuyOrder && (this.adapter.fragment.touchedColumn == MatrixFragment.MatrixColumn.BidSize || this.adapter.fragment.touchedColumn == MatrixFragment.MatrixColumn.BuyOrder)) true else columnType == MatrixFragment.MatrixColumn.SellOrder && (this.adapter.fragment.touchedColumn == MatrixFragment.MatrixColumn.AskSize || this.adapter.fragment.touchedColumn == MatrixFragment.MatrixColumn.SellOrder)
  }

}

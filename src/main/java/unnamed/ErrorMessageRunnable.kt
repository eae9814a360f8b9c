/*
 * Shows the matrix fragment's error text chosen by the API error type, mapping three known types
 * to their own strings.
 */
package unnamed

import com.ralnobex.MobileTrading.R

class ErrorMessageRunnable(@JvmField val callback: MatrixFragment.QuoteLoadCallback, @JvmField val errorType: ApiErrorType?) : Runnable {

  override fun run() {
    val errorType = this.errorType
    if (errorType == ApiErrorType.DataNotAvailable) {
      this.callback.fragment.showError(R.string.matrix_data_not_available)
    } else if (errorType == ApiErrorType.InvalidSymbol) {
      this.callback.fragment.showError(R.string.matrix_invalid_symbol)
    } else if (errorType == ApiErrorType.NotEntitled) {
      this.callback.fragment.showError(R.string.matrix_not_entitled)
    } else {
      this.callback.fragment.showError(R.string.unknown)
    }
  }
}

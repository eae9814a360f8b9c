/*
 * On click, inserts selectedQuote at targetPosition unless that is negative or greater than
 * position, then redraws the adapter. E.g. position 4 with target 1 inserts the quote.
 */
package unnamed

import android.view.View

internal class ChoiceClickListener(
        private val host: QuoteListManagementFragment,
        private val position: Int,
        private val targetPosition: Int,
        private val selectedQuote: Quote
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (targetPosition < 0 || position < targetPosition) return
        host.viewModel?.insertQuote(targetPosition, selectedQuote)
        host.adapter?.notifyDataSetChanged()
    }
}

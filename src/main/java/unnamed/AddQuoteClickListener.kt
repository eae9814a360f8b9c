/*
 * The add button of the list manager: asks for a new list's name (index -1 means a new list, so
 * the fragment's ListEntry handler adds rather than renames).
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.R

class AddQuoteClickListener(private val fragment: QuoteListManagementFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.logEvent("Quote List Manager: Add List Button Pressed")
        val names = fragment.viewModel?.getQuoteNames() ?: ArrayList()
        EditTextDialogFragment.newInstance(fragment.getString(R.string.new_quote_list), R.drawable.ic_edit, names)
                .show(fragment.parentFragmentManager, EditTextDialogFragment.TAG)
    }
}

/*
 * When a suggestion is tapped, stores the chosen stub on the owner, writes its symbol into the
 * symbol filter field, clears focus from the search field and runs the query for that symbol.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.ralnobex.components.TSEditText

class SuggestItemClickListener(private val owner: SymbolSuggestView, private val rootView: View) : AdapterView.OnItemClickListener {


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        owner.selectedStub = owner.adapter?.getItem(position)
        (rootView.findViewById<View>(ResourceIds.orderHistoryFilterSymbol) as TSEditText).setText(owner.selectedStub?.symbol.toString())
        owner.searchEditText?.clearFocus()
        owner.setPopupShown(true)
        owner.setQuery(owner.selectedStub?.symbol.toString())

    }
}

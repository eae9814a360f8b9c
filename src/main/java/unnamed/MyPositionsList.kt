/*
 * The "My Positions" pseudo-list of the quote screen: read-only, its symbols are those of the
 * user's positions, kept in the session (my_positions_quote_list_key) so they outlive the screen.
 */
package unnamed

import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.network.response.QuoteStub

class MyPositionsList : Quote {
    override val id: String get() = ID
    override val name: String get() = TSA.context.getString(R.string.my_positions_quote_list)
    override val symbols: List<QuoteStub> get() = TSA.session.getPositionQuotes()
    override val revision: Int get() = 0
    override val isReadOnly: Boolean get() = true

    fun setPositions(stubs: List<QuoteStub>) {
        TSA.session.savePositionQuotes(ArrayList(stubs))
    }

    companion object {
        const val ID = "MY_POSITIONS_QUOTE_LIST_ID"
    }
}

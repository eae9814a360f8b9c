/*
 * A quote list: a named, revisioned list of symbols that the quote screen shows and the server
 * keeps (a watch list), or a list the app builds itself, which is read-only.
 */
package unnamed

import com.ralnobex.network.response.QuoteStub

interface Quote {
    val id: String
    val name: String
    val symbols: List<QuoteStub>
    val revision: Int
    val isReadOnly: Boolean
}

/*
 * A quote list as the screens see it (WatchList is the stored one): id, name, symbols, revision,
 * and whether the user may edit it.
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

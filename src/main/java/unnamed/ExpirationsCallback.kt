/*
 * Listener for an expirations request. When expirations load, it passes them to buildRollOrder
 * along with the presenter's options, the stored quote stub and the symbol. On error, it passes
 * only the message text to the roll option listener and drops the error code.
 */
package unnamed

import com.ralnobex.network.response.QuoteStub

class ExpirationsCallback(private val presenter: RollOptionFinder, private val stub: QuoteStub, private val symbol: String) : ExpirationsRequest.Listener {

    override fun onExpirationsLoaded(expirations: List<Expiration>) {
        val optionsContract = this.presenter
        val contractDetails = optionsContract.options
        val quoteStub = this.stub
        val symbol = this.symbol
        optionsContract.buildRollOrder(contractDetails, expirations, quoteStub, symbol)
    }

    override fun onError(errorCode: StreamErrors.ErrorCode?, error: String?) {
        this.presenter.rollOptionListener.onError(error)
    }

}

package unnamed

import com.ralnobex.network.response.QuoteStub

class ExpirationsCallback(private val presenter: OptionsPresenter, private val stub: QuoteStub, private val symbol: String) : ExpirationsRequest.Listener {

    override fun onExpirationsLoaded(expirations: List<Expiration>) {
        val optionsContract = this.presenter
        val contractDetails = optionsContract.contractDetails
        val quoteStub = this.stub
        val symbol = this.symbol
        OptionsPresenter.showExpirations(optionsContract, contractDetails, expirations, quoteStub, symbol)
    }

    override fun onError(errorCode: StreamErrors.ErrorCode, error: String) {
        this.presenter.view.onError(error)
    }

}

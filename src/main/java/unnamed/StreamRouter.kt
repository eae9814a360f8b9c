/*
 * Keeps a live matrix price stream for one symbol open. It switches to a fresh, range-limited
 * stream when the server sends GoAway, and it reconnects with growing delays after failures. start
 * opens the first stream, and each stream's results pass through its own StreamListener. That
 * listener routes them to handleResult until the stream sends GoAway, and to handleStreamResult
 * after that. On GoAway the current stream becomes previousStream and a replacement is opened. The
 * old stream is cancelled once the replacement delivers a handled result. Fatal failures, and a
 * fifth failure in a row, are reported to the Listener as stream errors.
 */
package unnamed

import android.content.Context

import java.math.BigDecimal

class StreamRouter(private val mMatrixMinMaxProvider: MinMaxProvider) {
    interface Listener {
        fun onResult(result: QuoteRecord)
        fun onMatrixError(errorType: ApiErrorType)
        fun onStreamError(error: StreamErrors.ErrorCode?, message: String?)
    }

    interface MinMaxProvider {
        fun getMinValue(): BigDecimal?
        fun getMaxValue(): BigDecimal?
    }
    private val logTag = LogHelper.makeTag(StreamRouter::class.java)
    private var listener: StreamRouter.Listener? = null
    /**
     * The stream whose results currently drive the router. It is lateinit, so start must run
     * before openStream, reconnect or closeAllStreams.
     */
    private lateinit var mCurrentStream: MatrixChangeStream
    private lateinit var mSymbol: String
    /**
     * The stream being replaced after a GoAway. It is kept running until the replacement produces
     * a result handled by handleResult, or until it reports a non-GoAway error itself.
     */
    private var previousStream: MatrixChangeStream? = null
    private lateinit var mContext: Context

    /**
     * Counts failures in a row. handleResult resets it to 0 on any result whose type is neither
     * Unknown nor Failed.
     */
    private var retryCount = 0

    private fun hasPreviousStream(): Boolean {
        return this.previousStream != null
    }

    private fun closePreviousStream() {
        previousStream?.cancel()
        this.previousStream = null
    }

    /**
     * A new instance is made for every opened stream, so receivedGoAway tracks GoAway for that
     * stream alone.
     */
    private inner class StreamListener: MatrixChangeStream.Listener {
        private var receivedGoAway = false
        override fun onResult(result: QuoteRecord) {
            if (!result.isValid) return
            // Once this stream has sent GoAway, its later results are treated as the outgoing
            // stream's. The GoAway result itself still goes to handleResult, which performs the
            // switch.
            if (receivedGoAway) {
                handleStreamResult(result)
            } else {
                if (result.errorType === ApiErrorType.GoAway) {
                    receivedGoAway = true
                }
                handleResult(result)
            }
        }
        /**
         * A Fatal error drops the outgoing stream and notifies the listener. Any other error,
         * including a null one, goes through reconnect.
         */
        override fun onFailure(error: StreamErrors.ErrorCode?, message: String?) {
            if (error === StreamErrors.ErrorCode.Fatal) {
                // we are fucked. notify the view
                closePreviousStream()
                listener?.onStreamError(error, message)
            } else {
                reconnect()
            }
        }
        override fun onComplete() {}
        override fun onClose() {}
    }

    fun start(context: Context, symbol: String, listener: Listener) {
        this.listener = listener
        this.mSymbol = symbol
        this.mContext = context
        mCurrentStream = MatrixChangeStream()
        // Sets the stream's own retry limit to 1. Router-level retries are counted separately in
        // retryCount.
        mCurrentStream.setMaxRetries(1)
        // The first stream opens without a price range and without a separate start call, unlike
        // the streams from openStream.
        mCurrentStream.open(context, symbol, StreamListener())
    }

    /**
     * Any older outgoing stream is cancelled first, so at most one outgoing stream is kept.
     * openStream then replaces mCurrentStream.
     */
    private fun promoteCurrentStream() {
        closePreviousStream()
        previousStream = mCurrentStream
    }

    private fun resumeStream() {
        mCurrentStream.start()
    }

    /**
     * Opens a replacement stream limited to the provider's current min and max, either of which
     * may be null, and starts it.
     */
    fun openStream() {
        mCurrentStream = MatrixChangeStream()
        mCurrentStream.setMaxRetries(1)
        mCurrentStream.openWithRange(
            mContext,
            mSymbol,
            mMatrixMinMaxProvider.getMinValue(),
            mMatrixMinMaxProvider.getMaxValue(),
            StreamListener()
        )
        resumeStream()
    }

    /**
     * Blocks the calling thread for the backoff delay. For example, failures one to four wait 500,
     * 1000, 2000 and 4000 ms before a new stream is opened. The fifth failure cancels both streams
     * and reports a Recoverable error instead.
     */
    fun reconnect() {
        retryCount++
        if (retryCount < 5) {
            try {
                Thread.sleep(getRetryDelay())
            } catch (e: InterruptedException) {
                // The interrupt flag is restored and no new stream is opened.
                Thread.currentThread().interrupt()
                return
            }
            mCurrentStream.cancel()
            openStream()
        } else {
            closeAllStreams()
            listener?.onStreamError(StreamErrors.ErrorCode.Recoverable, "")
        }
    }

    private fun getRetryDelay(): Long {
        var delay: Long
        when (retryCount) {
            1 -> delay = 500
            2 -> delay = 1000
            3 -> delay = 2000
            else -> delay = 4000
        }
        return delay
    }

    fun closeAllStreams() {
        previousStream?.cancel()
        mCurrentStream.cancel()
    }

    /**
     * Handles results from a stream that has already sent GoAway. A non-GoAway error closes the
     * outgoing stream, a GoAway error is ignored, and any other result reaches the listener only
     * if it is in range.
     */
    private fun handleStreamResult(result: QuoteRecord) {
        if (result.isError) {
            if (result.errorType !== ApiErrorType.GoAway) {
                closePreviousStream()
            }
        } else if (isInRange(result)) {
            listener?.onResult(result)
        }
    }

    /**
     * The check passes when the price, min or max is null, and otherwise the bounds are inclusive.
     * For example, with min 10 and max 20, prices 10 and 20.00 pass and 20.01 fails, because
     * compareTo ignores scale.
     */
    fun isInRange(result: QuoteRecord): Boolean {
        val min = mMatrixMinMaxProvider.getMinValue()
        val max = mMatrixMinMaxProvider.getMaxValue()

        return (
                result.price == null ||
                        min == null ||
                        max == null ||
                        (result.price!!.compareTo(min) != -1 &&
                                result.price!!.compareTo(max) != 1)
                )
    }

    /**
     * Errors of every type are logged to analytics first. Unknown results then stop here, and
     * Failed results go to reconnect without resetting retryCount.
     */
    private fun handleResult(result: QuoteRecord) {
        if (result.isError) {
            trackMatrixError(result.errorType)
        }

        if (result.errorType === ApiErrorType.Unknown) return

        if (result.errorType === ApiErrorType.Failed) {
            reconnect()
            return
        }

        // Any other result shows the stream works, so the backoff starts over.
        retryCount = 0

        // The replacement stream has answered, so the outgoing one is no longer needed.
        if (hasPreviousStream()) closePreviousStream()
        if (result.isSuccess) {
            listener?.onResult(result)
        } else if (result.isError) {
            // On GoAway the old stream keeps running as previousStream while a range-limited
            // replacement opens. Any other error shuts both streams down and reports the error
            // type.
            if (result.errorType === ApiErrorType.GoAway) {
                promoteCurrentStream()
                openStream()
            } else {
                closeAllStreams()
                listener?.onMatrixError(result.errorType)
            }
        }
    }

    /**
     * Sends the error type's name to analytics under a fixed event name.
     */
    private fun trackMatrixError(errorType: ApiErrorType) {
        val params = HashMap<String, String>()
        params["Error Type"] = errorType.name
        Analytics.logEvent("Matrix: Matrix Errors Displayed", params)
    }
}

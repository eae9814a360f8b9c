/*
 * Keeps a positions stream for one account and forwards its items to a listener. start must run
 * first, because it sets the lateinit context, account and stream that refresh and stop use. Items
 * pass through handleResult until their stream sends GoAway, then through handleUpdate. Failed
 * items and non-fatal failures retry with growing delays, up to four times, before a recoverable
 * failure is reported.
 */
package unnamed

import android.content.Context
import com.ralnobex.network.TSNetwork
import java.util.HashMap

class PositionsStreamManager {
    companion object {
        private val TAG = LogHelper.makeTag(PositionsStreamManager::class.java)
    }

    /**
     * Holds the stream that was replaced after a GoAway, so it can still deliver updates until
     * cancelled; null otherwise.
     */
    private var activeStream: PositionsStream? = null
    private var listener: Listener? = null
    private lateinit var stream: PositionsStream
    private lateinit var context: Context
    lateinit var account: String
        private set
    /**
     * Counts consecutive retries; any result other than Unknown or Failed resets it to 0.
     */
    private var retryCount = 0

    val isActive: Boolean
        get() = activeStream != null

    /**
     * Read after the count is raised: 500 ms on the first retry, doubling to 2000 ms on the third,
     * then 4000 ms.
     */
    val retryDelay: Long
        get() {
            return when (retryCount) {
                1 -> 500L
                2 -> 1000L
                3 -> 2000L
                else -> 4000L
            }
        }

    interface Listener {
        fun onFailure(code: StreamErrors.ErrorCode?, message: String?)
        fun onRequestError(error: ApiErrorType)
        fun onResult(result: PositionItem)
    }

    fun start(context: Context, account: String, listener: Listener) {
        this.listener = listener
        this.account = account
        this.context = context

        stream = PositionsStream()
        stream.setMaxRetries(1)
        stream.open(context, account, ManagerStreamListener())
    }

    private fun activateStream() {
        cancelActiveStream()
        activeStream = stream
    }

    fun stop() {
        activeStream?.cancel()
        stream.cancel()
    }

    /**
     * Sleeps on the calling thread before reopening. E.g. a fifth failure in a row makes
     * retryCount 5, so it stops and reports Recoverable with an empty message instead.
     */
    private fun retry() {
        this.retryCount += 1

        if (retryCount < 5) {
            try {
                Thread.sleep(this.retryDelay)
            } catch (e: InterruptedException) {
                // interrupted; reconnect right away
            }

            stream.cancel()
            refresh()
        } else {
            this.stop()
            this.listener?.onFailure(StreamErrors.ErrorCode.Recoverable, "")
        }
    }

    /**
     * Each new stream gets a fresh ManagerStreamListener, so its GoAway flag starts false and its
     * items go to handleResult.
     */
    fun refresh() {
        stream = PositionsStream()
        stream.setMaxRetries(1)
        stream.open(this.context, this.account, ManagerStreamListener())
        startStream()
    }

    private fun startStream() {
        stream.start()
    }

    private fun cancelActiveStream() {
        activeStream?.cancel()
        activeStream = null
    }

    private fun trackError(type: ApiErrorType) {
        val errorParams = HashMap<String, String>()
        errorParams["Error Type"] = type.toString()
        Analytics.logEvent("Positions: Positions Error Displayed", errorParams)
    }

    private fun handleResult(item: PositionItem) {
        if (item.isError) {
            trackError(item.type)
        }

        // Unknown items are only tracked, and Failed items retry without resetting the count. Any
        // other item cancels the stream kept from a GoAway, then it is delivered; a GoAway keeps
        // the current stream and opens a new one; other errors stop everything and report.
        if (item.type === ApiErrorType.Unknown) {
            // Do nothing
        } else if (item.type === ApiErrorType.Failed) {
            retry()
            return
        } else {
            retryCount = 0
            if (isActive) {
                cancelActiveStream()
            }

            if (!item.isError) {
                this.listener?.onResult(item)
            } else {
                if (item.type === ApiErrorType.GoAway) {
                    activateStream()
                    refresh()
                } else {
                    stop()
                    this.listener?.onRequestError(item.type)
                }
            }
        }
    }

    /**
     * Handles items from a stream that already sent GoAway: good items are still delivered, and
     * any error other than GoAway cancels the kept stream.
     */
    private fun handleUpdate(item: PositionItem) {
        if (item.isError) {
            if (item.type !== ApiErrorType.GoAway) {
                cancelActiveStream()
            }
        } else {
            this.listener?.onResult(item)
        }
    }

    private inner class ManagerStreamListener : PositionsStream.StreamListener {
        /**
         * The flag is per stream, so only the stream that sent GoAway switches to handleUpdate.
         */
        private var goAwayReceived = false

        override fun onResult(result: PositionItem) {
            if (this.goAwayReceived) {
                handleUpdate(result)
            } else {
                if (result.type === ApiErrorType.GoAway) {
                    this.goAwayReceived = true
                }
                handleResult(result)
            }
        }

        override fun onComplete() {}

        override fun onClose() {}

        override fun onFailure(code: StreamErrors.ErrorCode?, message: String?) {
            // Fatal failures cancel the kept stream and are passed on without retry; every other
            // code, null included, retries.
            if (code == StreamErrors.ErrorCode.Fatal) {
                cancelActiveStream()
                this@PositionsStreamManager.listener?.onFailure(code, message)
            } else {
                retry()
            }
        }
    }

    class PositionsStream : StreamRequest<PositionItem>() {
        lateinit var accountId: String

        interface StreamListener : StreamRequest.StreamListener<PositionItem>

        fun open(context: Context, accountId: String, listener: StreamListener) {
            super.init(context, buildUrl(accountId), PositionParser(), listener)
            this.accountId = accountId
        }

        private fun buildUrl(accountId: String): String {
            val builder = TSNetwork.getEnvironmentBuilder()
                    .appendEncodedPath("positiongroups")
                    .appendQueryParameter("accounts", accountId)
            return builder.build().toString()
        }
    }
}

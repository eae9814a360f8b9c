/*
 * Runs a positions watch-list stream and relays its results to a PositionsListener. start must be
 * called first: it stores the context and listener and opens a stream whose results reach
 * onResult, or onEvent once that stream has sent GoAway. Watch lists that arrive before the
 * snapshot end are buffered and delivered as one list; later ones arrive one at a time. Failures
 * are retried four times with growing delays before an error is reported. A GoAway keeps the
 * current stream alive in streamActive and opens a replacement.
 */
package unnamed

import android.content.Context
import com.ralnobex.network.TSNetwork

class PositionsStreamPresenter() {
    
    interface PositionsListener {
        fun onMessage(message: String)
        fun onError(errorCode: StreamErrors.ErrorCode?, message: String?)
        fun onItem(item: WatchList)
        fun onList(items: List<WatchList>)
        fun onStatusError(error: ApiErrorType)
    }

    /**
     * lateinit, so stop and retry may run only after start has assigned it.
     */
    private lateinit var stream: PositionsStream
    /**
     * The previous stream, kept running after a GoAway until it is cancelled; null when there is
     * none.
     */
    private var streamActive: PositionsStream? = null
    private var verifyingStream: Boolean = false
    /**
     * Counts consecutive failures; any result whose status is neither Unknown nor Failed resets it
     * to 0.
     */
    private var retryCount: Int = 0
    private var listener: PositionsListener? = null
    private val tag: String = LogHelper.makeTag(PositionsStreamPresenter::class.java)
    private lateinit var context: Context
    /**
     * Watch lists received before the snapshot end; cleared each time a stream starts.
     */
    private var pending: MutableList<WatchList> = ArrayList()


    /**
     * Handles later results from a stream that has sent GoAway. Errors other than GoAway cancel
     * the older stream, and non-errors are dispatched as usual.
     */
    private fun onEvent(event: StreamMessage) {
        if (event.isError()) {
            if (event.status() !== ApiErrorType.GoAway) {
                cancelActiveStream()
            }
        } else {
            dispatchEvent(event)
        }
    }

    /**
     * Any error is logged to analytics first. An Unknown status then does nothing more and Failed
     * triggers a retry. Any other status resets the retry count and cancels the older stream.
     */
    private fun onResult(event: StreamMessage) {
        if (event.isError()) {
            reportError(event.status())
        }

        if (event.status() === ApiErrorType.Unknown) {

        } else if (event.status() === ApiErrorType.Failed) {
            retry()
        } else {
            retryCount = 0

            if (isActive()) {
                cancelActiveStream()
            }
            // A GoAway moves the current stream into streamActive and starts a new one. Any other
            // error stops both streams and passes the status to the listener.
            if (!event.isError()) {
                dispatchEvent(event)
            } else if (event.status() === ApiErrorType.GoAway) {
                switchToCurrentStream()
                startStream()
            } else {
                stop()
                listener?.onStatusError(event.status())
            }
        }
    }

    private fun reportError(type: ApiErrorType?) {
        val params = HashMap<String, String>()
        params["Error Type"] = type.toString()
        Analytics.logEvent("Positions: Positions Error Displayed", params)
    }

    /**
     * Blocks the calling thread while it waits. For example, the third failure waits 2000 ms, and
     * the fifth stops both streams and reports Recoverable with an empty message.
     */
    private fun retry() {
        retryCount++
        if (retryCount < 5) {
            try {
                Thread.sleep(getRetryDelay())
            } catch (e: InterruptedException) {
                // An interrupt restores the thread's interrupt flag and abandons this retry
                // without starting a new stream.
                Thread.currentThread().interrupt()
                return
            }

            // The failed stream is cancelled before a fresh one replaces it.
            stream.cancel()
            startStream()
        } else {
            stop()
            listener?.onError(StreamErrors.ErrorCode.Recoverable, "")
        }
    }

    /**
     * True once the snapshot end has arrived for the current stream; reset clears it.
     */
    private var finished: Boolean = false

    /**
     * A message event with null text is dropped. At the snapshot end, that event's own watch list
     * joins the buffer, and a copy of the whole buffer is sent, so clearing the buffer afterwards
     * does not change the listener's list.
     */
    private fun dispatchEvent(event: StreamMessage) {
        val watchlist = event.watchList()
        if (event.isMessage()) {
            val message = event.message()
            if (message != null) {
                listener?.onMessage(message)
            }
        } else if (event.isSnapshotEnd()) {
            if (watchlist != null) {
                pending.add(watchlist)
            }
            listener?.onList(pending.toList())
            finished = true
            pending.clear()
        } else if (watchlist != null) {
            if (finished) {
                listener?.onItem(watchlist)
            } else {
                pending.add(watchlist)
            }
        }
    }

    /**
     * A retryCount of 1, 2 or 3 gives 500, 1000 or 2000 ms; 4 or more gives 4000 ms.
     */
    private fun getRetryDelay(): Long {
        when (retryCount) {
            1 -> return 500L
            2 -> return 1000L
            3 -> return 2000L
            else -> return 4000L
        }
    }

    private fun switchToCurrentStream() {
        cancelActiveStream()
        streamActive = stream
    }

    private fun isActive(): Boolean {
        return streamActive != null
    }

    /**
     * The listener and context are stored before the stream opens, because callbacks and
     * startStream use them.
     */
    fun start(context: Context, listener: PositionsListener) {
        this.listener = listener
        this.context = context

        stream = PositionsStream()
        stream.setMaxRetries(1)
        stream.subscribe(context, StreamEventListener())
        reset()
    }

    /**
     * Clears the snapshot state before starting, so items from a previous stream are not mixed
     * into the new snapshot.
     */
    private fun reset() {
        finished = false
        pending.clear()
        stream.start()
    }

    private fun startStream() {
        stream = PositionsStream()
        stream.setMaxRetries(1)
        stream.subscribe(this.context, StreamEventListener())
        reset()
    }

    /**
     * Cancels both the older and the current stream but leaves streamActive set.
     */
    fun stop() {
        streamActive?.cancel()
        stream.cancel()
    }

    private fun cancelActiveStream() {
        streamActive?.cancel()
        streamActive = null
    }

    /**
     * A new instance is made for each stream, so receivedGoAway tracks only that stream.
     */
    private inner class StreamEventListener : PositionsStream.PositionsStreamListener {


        override fun onComplete() {
        }

        private var receivedGoAway: Boolean = false

        /**
         * The GoAway result itself still goes to onResult; only the results after it go to
         * onEvent.
         */
        override fun onResult(result: StreamMessage) {
            if (this.receivedGoAway) {
                this@PositionsStreamPresenter.onEvent(result)
            } else {

                if (result.status() === ApiErrorType.GoAway) {
                    this.receivedGoAway = true
                }
                this@PositionsStreamPresenter.onResult(result)
            }
        }

        /**
         * Fatal cancels only the older stream and reports the error; any other code goes through
         * retry.
         */
        override fun onFailure(errorCode: StreamErrors.ErrorCode?, reason: String?) {
            if (errorCode === StreamErrors.ErrorCode.Fatal) {
                cancelActiveStream()
                listener?.onError(errorCode, reason)
            } else {
                retry()
            }
        }

        override fun onClose() {
        }

    }

    private class PositionsStream : StreamRequest<StreamMessage>() {

        fun subscribe(ctx: Context, listener: PositionsStreamListener) {
            super.init(ctx, buildUrl(ctx), StreamMessageParser(), listener)
        }

        /**
         * The network root URL with the path segments watchlist and stream appended.
         */
        fun buildUrl(ctx: Context): String {
            return TSNetwork.getRootBuilder()
                .appendPath("watchlist")
                .appendPath("stream")
                .build()
                .toString()
        }

        interface PositionsStreamListener : StreamListener<StreamMessage>
    }
}

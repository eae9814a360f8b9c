/*
 * Opens and maintains a streaming option-chain request and turns each parsed Order into listener
 * callbacks. start saves all request parameters, so startStream can rebuild an identical
 * OptionStreamTask on a retry or after a GoAway. Each stream's results go through handleResult up
 * to and including its GoAway, which reports, retries, delivers, reconnects or stops. Later
 * results go through handleStreamResult. During a GoAway handover the old task waits in
 * pendingTask while a new one starts, and it is cancelled once the new stream answers.
 */
package unnamed

import android.content.Context
import com.ralnobex.network.TSNetwork
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OptionChainLoader {
    private var listener2: Listener? = null
    private lateinit var expiration: Date
    /**
     * Optional second expiration, sent as a query parameter only when it is non-null.
     */
    private var expiration2: Date? = null
    private var optionStreamTask: OptionStreamTask? = null
    private lateinit var context2: Context
    private lateinit var rootSymbol: String
    private lateinit var spreadType: SpreadType
    private var retryDelay = 20
    private lateinit var priceCenter: BigDecimal
    /**
     * Readable from outside but set only by start.
     */
    var rangeStart: Int? = null
        private set
    var rangeEnd: Int? = null
        private set
    /**
     * Sent only when above zero. It stays 1 until start overwrites it.
     */
    private var strikeInterval = 1
    /**
     * Consecutive failures. Any handleResult whose status is neither Unknown nor Failed resets it
     * to 0.
     */
    private var retryCount = 0
    /**
     * The superseded task, kept open during a GoAway reconnect.
     */
    private var pendingTask: OptionStreamTask? = null

    /**
     * Moves the current task into pendingTask, cancelling any earlier pending task first, so at
     * most one old stream stays open. startStream then replaces optionStreamTask.
     */
    fun postFinishCallback() {
        cancelPending()
        pendingTask = optionStreamTask
    }

    fun hasPendingTask(): Boolean {
        return pendingTask != null
    }

    /**
     * Cancels both tasks but clears neither reference, so hasPendingTask can still return true
     * afterwards.
     */
    fun cancel() {
        if (pendingTask != null) {
            pendingTask!!.cancel()
        }
        if (optionStreamTask != null) {
            optionStreamTask!!.cancel()
        }
    }

    fun cancelPending() {
        if (pendingTask != null) {
            pendingTask!!.cancel()
            pendingTask = null
        }
    }

    /**
     * Backoff per attempt: the first retry waits 500 ms, the second 1000 ms, the third 2000 ms and
     * any later one 4000 ms.
     */
    private val retryDelayMillis: Long
        private get() = when (retryCount) {
            1 -> 500L
            2 -> 1000L
            3 -> 2000L
            else -> 4000L
        }

    /**
     * Counts the failure first. Calls 1 to 4 sleep on the calling thread and then rebuild the
     * stream; the third consecutive failure, for example, sleeps 2000 ms. The fifth call cancels
     * both tasks and reports Recoverable with an empty message. An interrupt during the sleep
     * restores the interrupt flag and abandons the retry.
     */
    fun retry() {
        retryCount++
        if (retryCount < 5) {
            try {
                Thread.sleep(retryDelayMillis)
            } catch (ex: InterruptedException) {
                Thread.currentThread().interrupt()
                return
            }
            if (optionStreamTask != null) {
                optionStreamTask!!.cancel()
            }
            startStream()
        } else {
            cancel()
            listener2?.onFailure(StreamErrors.ErrorCode.Recoverable, "")
        }
    }

    private fun finishStreamSetup() {
        optionStreamTask?.start()
    }

    /**
     * Rebuilds the task from the fields saved by start, with a fresh StreamCallback whose GoAway
     * flag starts false.
     */
    private fun startStream() {
        optionStreamTask = OptionStreamTask()
        optionStreamTask!!.setMaxRetries(1)
        optionStreamTask!!.start(
            context2,
            rootSymbol,
            spreadType,
            expiration,
            expiration2,
            strikeInterval,
            priceCenter,
            rangeStart,
            rangeEnd,
            StreamCallback()
        )
        finishStreamSetup()
    }

    /**
     * Must run before anything that reaches startStream, because that method reads the lateinit
     * fields set here. Unlike startStream, this does not follow up with the no-argument start();
     * resumeStream does that.
     */
    fun start(
        context: Context, rootSymbol: String, spreadType: SpreadType, expiration: Date, expiration2: Date?,
        strikeInterval: Int, priceCenter: BigDecimal, rangeStart: Int, rangeEnd: Int, listener: Listener
    ) {
        listener2 = listener
        context2 = context
        this.rootSymbol = rootSymbol
        this.spreadType = spreadType
        this.expiration = expiration
        this.expiration2 = expiration2
        this.strikeInterval = strikeInterval
        this.priceCenter = priceCenter
        this.rangeStart = rangeStart
        this.rangeEnd = rangeEnd
        optionStreamTask = OptionStreamTask()
        optionStreamTask!!.setMaxRetries(1)
        optionStreamTask!!.start(
            context,
            rootSymbol,
            spreadType,
            expiration,
            expiration2,
            strikeInterval,
            priceCenter,
            rangeStart,
            rangeEnd,
            StreamCallback()
        )
    }

    fun resumeStream() {
        optionStreamTask?.start()
    }

    interface Listener {
        fun onResult(option: Order?)
        fun onRequestError(errorType: ApiErrorType?)
        fun onFailure(errorType: StreamErrors.ErrorCode?, msg: String?)
    }

    private inner class StreamCallback : OptionStreamTask.Callback {
        /**
         * Per-stream flag. Once this stream has sent a GoAway, its later results go to
         * handleStreamResult.
         */
        var gotGoAway = false
        override fun onComplete() {}
        override fun onResult(result: Order) {
            if (gotGoAway) {
                handleStreamResult(result)
            } else {
                // The GoAway result itself still goes through handleResult, which starts the
                // replacement stream.
                if (result.status == ApiErrorType.GoAway) {
                    gotGoAway = true
                }
                handleResult(result)
            }
        }

        override fun onFailure(errorType: StreamErrors.ErrorCode?, message: String?) {
            // Only Fatal stops immediately. Any other code, including null, leads to retry.
            if (errorType == StreamErrors.ErrorCode.Fatal) {
                cancelPending()
                listener2?.onFailure(errorType, message)
            } else {
                retry()
            }
        }

        override fun onClose() {}
    }

    /**
     * The order of checks matters. Every status is logged first. Unknown is then dropped without
     * touching the retry count, and Failed triggers a retry. Any other result resets the retry
     * count and closes the pending old stream. A result without status goes to onResult. A GoAway
     * parks the current task and starts a new one. Any other status cancels both tasks and goes to
     * onRequestError.
     */
    private fun handleResult(result: Order) {
        if (result.hasStatus()) {
            reportError(result.status)
        }
        if (result.status == ApiErrorType.Unknown) {
            return
        }
        if (result.status == ApiErrorType.Failed) {
            retry()
            return
        }
        retryCount = 0
        if (hasPendingTask()) {
            cancelPending()
        }
        if (!result.hasStatus()) {
            listener2?.onResult(result)
        } else if (result.status == ApiErrorType.GoAway) {
            postFinishCallback()
            startStream()
        } else {
            cancel()
            listener2?.onRequestError(result.status)
        }
    }

    /**
     * After a GoAway, results without a status are delivered. A non-GoAway status only closes the
     * pending task and is not passed to the listener.
     */
    private fun handleStreamResult(result: Order) {
        if (result.hasStatus()) {
            if (result.status != ApiErrorType.GoAway) {
                cancelPending()
            }
        } else {
            listener2?.onResult(result)
        }
    }

    /**
     * Logs the status as text under the Error Type key of an analytics event.
     */
    private fun reportError(errorType: ApiErrorType) {
        val keymap: MutableMap<String, String> = HashMap()
        keymap["Error Type"] = errorType.toString()
        Analytics.logEvent("Positions: Positions Error Displayed", keymap)
    }

    /**
     * Stream request whose Order values are parsed by OptionQuoteParser. Its start only
     * initializes the request with the built URL and the callback.
     */
    class OptionStreamTask() :
        StreamRequest<Order>() {
        interface Callback : StreamListener<Order>

        fun start(
            context: Context, rootSymbol: String, spreadType: SpreadType, expiration: Date,
            expiration2: Date?, strikeInterval: Int, priceCenter: BigDecimal, rangeStart: Int?, rangeEnd: Int?,
            listener: Callback
        ) {
            super.init(
                context, COMPANION.buildUrl(
                    rootSymbol, spreadType, expiration, expiration2,
                    strikeInterval, priceCenter, rangeStart, rangeEnd
                ), OptionQuoteParser(), listener
            )
        }

        private class UrlBuilder {
            fun buildUrl(
                rootSymbol: String, spreadType: SpreadType, expiration: Date, expiration2: Date?,
                strikeInterval: Int, priceCenter: BigDecimal, rangeStart: Int?, rangeEnd: Int?
            ): String {
                // Builds the optionschain URL on the environment base, with dates in yyyy-MM-dd.
                // For example, strikeInterval 0 leaves that parameter out.
                val b = TSNetwork.getEnvironmentBuilder().appendEncodedPath("optionschain")
                    .appendQueryParameter("symbol", rootSymbol)
                b.appendQueryParameter("spreadType", spreadType.getApiName())
                // SimpleDateFormat keeps mutable state, so each use of the shared instance is
                // synchronized on it.
                b.appendQueryParameter("expiration", synchronized(dateFormat) { dateFormat.format(expiration) })
                if (expiration2 != null) {
                    b.appendQueryParameter("expiration2", synchronized(dateFormat) { dateFormat.format(expiration2) })
                }
                if (strikeInterval > 0) {
                    b.appendQueryParameter("strikeInterval", Integer.toString(strikeInterval))
                }
                b.appendQueryParameter("priceCenter", priceCenter.toString())
                b.appendQueryParameter("rangeStart", rangeStart.toString())
                b.appendQueryParameter("rangeEnd", rangeEnd.toString())
                return b.build().toString()
            }
        }

        companion object {
            private val TAG2 = LogHelper.makeTag(OptionStreamTask::class.java)
            /**
             * Locale.ENGLISH keeps the formatted digits independent of the device locale.
             */
            private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            private val COMPANION = UrlBuilder()
        }
    }
}

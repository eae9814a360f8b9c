/*
 * Keeps a balances stream open for one account, retrying failures and handing over to a fresh
 * stream when the server sends GoAway. start must run first, since it sets the context, account
 * and current stream later calls use. Each stream reports to its own StreamCallback, which routes
 * results to handleResult until GoAway and to handleUpdate afterwards. On GoAway the current
 * stream is pinned in lastStream and a new one opened; the next handled result not Unknown or
 * Failed closes the pinned one.
 */
package unnamed

import android.content.Context
import com.ralnobex.network.TSNetwork

class PositionsController {

    val TAG = LogHelper.makeTag(PositionsController::class.java)

    private lateinit var mCurrentStream: BalancesStream
    /**
     * Stream pinned by pinStream(); it stays open while its replacement starts.
     */
    private var lastStream: BalancesStream? = null

    var listener: Listener? = null

    private var retryCount = 0

    lateinit var mAccount: String

    lateinit var mContext: Context

    fun pinStream() {

        closeCurrentStream()

        lastStream = mCurrentStream
    }

    /**
     * Called after scheduleRetry increments the count, so attempts 1 to 4 wait 500, 1000, 2000 and
     * 4000 ms; any other count also gives 4000.
     */
    fun retryDelay(): Long {

        return when (retryCount) {

            1 -> 500
            2 -> 1000
            3 -> 2000
            else -> 4000
        }
    }

    private fun scheduleRetry() {

        retryCount++

        if (retryCount < 5) {

            try {
                Thread.sleep(retryDelay())
            } catch (e: InterruptedException) {
                // Restores the interrupt flag and gives up this retry without opening a new
                // stream.
                Thread.currentThread().interrupt()
                return
            }

            // The failed stream is cancelled before a new one with a new StreamCallback replaces
            // it.
            mCurrentStream.cancel()
            openStream()

        } else {

            stop()

            listener?.onError(StreamErrors.ErrorCode.Recoverable, "")
        }
    }

    fun resume() {
        mCurrentStream.start()
    }

    fun openStream() {

        // Needs start() to have set mContext and mAccount; unlike start(), it also calls resume()
        // on the new stream.
        mCurrentStream = BalancesStream()
        mCurrentStream.maxRetries = 1
        mCurrentStream.start(mContext, mAccount, StreamCallback())

        resume()
    }

    fun start(context: Context, account: String, listener: Listener) {

        this.listener = listener

        retryCount = 0

        this.mAccount = account
        this.mContext = context

        mCurrentStream = BalancesStream()
        mCurrentStream.maxRetries = 1

        mCurrentStream.start(context, account, StreamCallback())
    }

    /**
     * Handles results arriving after GoAway on the same stream: data is passed on, while any error
     * other than another GoAway closes the pinned stream.
     */
    private fun handleUpdate(result: LightSpeedBalance) {

        if (result.hasError()) {

            if (result.error != ApiErrorType.GoAway) {
                closeCurrentStream()
            }

        } else {

            listener?.onResult(result)
        }
    }

    // Cancels and drops the stream kept by pinStream().
    private fun closeCurrentStream() {

        if (lastStream != null) {
            lastStream!!.cancel()
            lastStream = null
        }
    }

    fun stop() {

        if (lastStream != null) {
            lastStream!!.cancel()
        }

        mCurrentStream.cancel()
    }

    /**
     * Logs the error type to analytics; a null error is logged as the text null.
     */
    fun reportError(error: ApiErrorType?) {

        val attributes = HashMap<String, String>()

        attributes["Error Type"] = error.toString()

        Analytics.logEvent("Positions: Positions Error Displayed", attributes)
    }

    private fun handleResult(result: LightSpeedBalance) {

        // Every error, Unknown and Failed included, is logged before the branches below.
        if (result.hasError()) {
            reportError(result.error)
        }

        if (result.error == ApiErrorType.Unknown) {

            // Unknown results are ignored.

        } else if (result.error == ApiErrorType.Failed) {

            scheduleRetry()

        } else {

            // Any result reaching here ends a failure run and closes a stream pinned by an earlier
            // GoAway.
            retryCount = 0

            if (hasStream()) {
                closeCurrentStream()
            }

            if (!result.hasError()) {

                listener?.onResult(result)

            } else if (result.error == ApiErrorType.GoAway) {

                // Pins the current stream, closing any older pinned one, then opens its
                // replacement.
                pinStream()
                openStream()

            } else {

                // Other errors are final: both streams are cancelled and the listener gets the
                // error type.
                stop()
                listener?.onErrorType(result.error)
            }
        }
    }

    fun hasStream() = lastStream != null

    private class BalancesStream : StreamRequest<LightSpeedBalance>() {

        fun start(context: Context, accountId: String, listener: Callback) {
            super.init(context, buildUrl(context, accountId), BalancesParser(), listener)
        }

        fun buildUrl(context: Context, account: String): String {

            val locale = ThemeAttrs.getLocale(context)

            return TSNetwork.getEnvironmentBuilder()
                .appendEncodedPath("balances")
                .appendQueryParameter("accounts", account)
                .appendQueryParameter("culture", locale.toLanguageTag())
                .build()
                .toString()
        }

        interface Callback : StreamListener<LightSpeedBalance>
    }

    private inner class StreamCallback : BalancesStream.Callback {

        /**
         * Per stream: once this stream has sent GoAway, its later results go to handleUpdate.
         */
        private var goAwayReceived = false

        override fun onResult(result: LightSpeedBalance) {

            if (goAwayReceived) {

                this@PositionsController.handleUpdate(result)

            } else {

                if (result.error == ApiErrorType.GoAway) {
                    goAwayReceived = true
                }

                this@PositionsController.handleResult(result)
            }
        }

        override fun onComplete() {
        }

        override fun onFailure(error: StreamErrors.ErrorCode, message: String) {

            // Fatal failures close only the pinned stream and go straight to the listener; any
            // other code counts as a retry.
            if (error == StreamErrors.ErrorCode.Fatal) {

                this@PositionsController.closeCurrentStream()
                listener?.onError(error, message)

            } else {

                this@PositionsController.scheduleRetry()
            }
        }

        override fun onClose() {
        }
    }

    interface Listener {
        fun onResult(result: LightSpeedBalance)
        fun onErrorType(error: ApiErrorType)
        fun onError(error: StreamErrors.ErrorCode, message: String)
    }
}

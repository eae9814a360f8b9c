/*
 * Posting a watch list to the server: its Callback hears of a failed post and of the dismissal of
 * the error shown for it.
 */
package unnamed

class WatchListPostTask {
    interface Callback {
        fun onWatchListFailed()

        fun onDismissed()
    }
}

/*
 * A Runnable that, when run, asks GetStartedActivity to start the next step for the given
 * activity.
 */
package unnamed

import com.ralnobex.MobileTrading.login.GetStartedActivity

class GetStartedTask(private val activity: GetStartedActivity) : Runnable {
    override fun run() {
        launchNextStep()
    }

    fun launchNextStep() {
        GetStartedActivity.startNextStep(activity)
    }
}

package unnamed

import com.ralnobex.MobileTrading.login.GetStartedActivity

class GetStartedTask(private val activity: GetStartedActivity) : Provider<Unit> {
    override fun getValue() {
        launchNextStep()
    }

    fun launchNextStep() {
        GetStartedActivity.startNextStep(activity)
    }
}

/*
 * Keeps the login screen in step with the environment switch: a state change updates the
 * environment and logs an analytics event, and a color change recolors the action button.
 */
package unnamed

import com.ralnobex.MobileTrading.login.LoginActivity
import com.ralnobex.components.OnOffSwitch

// --- EnvironmentSwitchListener ---
class EnvironmentSwitchListener(val activity: LoginActivity) : OnOffSwitch.StateListener {

    override fun onStateChanged() {
        LoginActivity.updateEnvironment(activity)

        Analytics.logEvent("Login Activity: Environment Switch Changed")
    }

    override fun onColorChanged(color: Int) {
        activity.buttonBackground.setColor(color)
        LoginActivity.getActionButton(activity)?.setBackground(activity.buttonBackground)
    }
}

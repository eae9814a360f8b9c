/*
 * On click, this logs the user out through the login screen and then dismisses the dialog.
 */
package unnamed

import android.app.Dialog
import android.view.View
import com.ralnobex.MobileTrading.login.LoginActivity

class LoginLogoutClickListener(private val activity: LoginActivity, private val dialog: Dialog) : View.OnClickListener {

     override fun onClick(view: View) {
        LoginActivity.logout(this.activity)
        this.dialog.dismiss()
    }

}

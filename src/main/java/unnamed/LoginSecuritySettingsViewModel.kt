/*
 * A security settings view model whose credential clearing runs the base clearing first and then
 * applies the user name and password preferences.
 */
package unnamed

import android.app.Application
import com.ralnobex.MobileTrading.TSA

class LoginSecuritySettingsViewModel(application: Application) : SecuritySettingsViewModel(application) {
  // Also drops the saved user name and any password that is not kept in the local store
  override fun clearCredentials() {
    super.clearCredentials();
    if (!TSA.globalPreferences.isRememberUsername()) {
      TSA.globalPreferences.setSavedUsername(null)
    }
    if (TSA.globalPreferences.getCredentialStore() != CredentialStore.Local) {
      // The password is blanked with an empty string, while the user name is set to null.
      TSA.globalPreferences.setPassword("");
    }
  }
}

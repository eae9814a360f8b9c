/*
 * View model of the login security settings: when the screen goes away for good, the saved
 * credentials are brought in line with the choices made there (clearCredentials).
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class SecuritySettingsViewModel(application: Application) : AndroidViewModel(application) {

    /** Drops what the settings no longer allow to keep; subclasses add their own stores. */
    open fun clearCredentials() {
    }

    override fun onCleared() {
        clearCredentials()
        super.onCleared()
    }
}

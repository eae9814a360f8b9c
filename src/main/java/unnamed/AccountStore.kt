package unnamed

import android.content.SharedPreferences

/** The per-user account settings, kept in the user's preferences. */
class AccountStore(val prefs: SharedPreferences)

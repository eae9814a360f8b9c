/*
 * Gson TypeToken for a stored Account (the last used account), read as the UserAccount it was saved from.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public class AccountTypeToken extends TypeToken<UserAccount> {
}

/*
 * Gson TypeToken for a stored Account (the last used account), saved as the UserAccount it is.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public class AccountTypeToken extends TypeToken<UserAccount> {
}

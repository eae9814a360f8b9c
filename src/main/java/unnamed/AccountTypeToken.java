/*
 * Gson TypeToken for a stored Account (the last used account).
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public class AccountTypeToken extends TypeToken<Account> {
}

package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for the login response.
 */
class LoginResponseType : TypeToken<LoginResponse>()

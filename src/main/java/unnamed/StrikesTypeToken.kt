/*
 * Captures StrikesResponse as a Gson TypeToken for StrikesRequest.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class StrikesTypeToken : TypeToken<StrikesRequest.StrikesResponse>() {}

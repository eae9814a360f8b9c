/*
 * Gson TypeToken for Any, giving the response type of the watch-list migration GsonRequest.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class ObjectTypeToken : TypeToken<Any>()

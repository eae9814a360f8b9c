/*
 * Captures the generic type ArrayList<ChartInterval> as a Gson TypeToken for deserialization.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.ralnobex.network.response.ChartInterval

class ChartIntervalListType : TypeToken<ArrayList<ChartInterval>>()

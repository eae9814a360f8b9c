/*
 * Gson type token for reading JSON into a StrategyRisk.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class StrategyRiskTypeToken : TypeToken<StrategyRisk>() {}

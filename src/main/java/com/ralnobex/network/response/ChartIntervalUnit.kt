/*
 * The unit of a chart bar. The names are the codes the bar-chart stream and the indicator
 * settings send to the server (Minute, Daily, Weekly, Monthly).
 */
package com.ralnobex.network.response

enum class ChartIntervalUnit {
    Minute,
    Daily,
    Weekly,
    Monthly
}

package unnamed

import com.google.gson.reflect.TypeToken
import com.ralnobex.components.grid.QuoteGridAdapter

/**
 * Type token for ColumnType.
 */
class ColumnTypeToken : TypeToken<QuoteGridAdapter.ColumnType>()

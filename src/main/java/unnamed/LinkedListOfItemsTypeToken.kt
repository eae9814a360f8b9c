/*
 * Captures the generic type LinkedList of QuoteResult so Gson can rebuild that list.
 */
package unnamed

import com.google.gson.reflect.TypeToken

import java.util.LinkedList

internal class LinkedListOfItemsTypeToken : TypeToken<LinkedList<QuoteRequest.QuoteResult>>()

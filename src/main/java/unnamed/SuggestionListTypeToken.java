/*
 * Captures the generic type LinkedList<Suggestion> for Gson through a TypeToken subclass, and keeps
 * the SymbolSuggestTask it was built with in a package-visible field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ralnobex.network.SymbolSuggestTask;

import java.util.LinkedList;

/** For use with the Gson library for Type Safety */
public class SuggestionListTypeToken extends TypeToken<LinkedList<SymbolSuggestTask.Suggestion>> {
    final SymbolSuggestTask task;

    public SuggestionListTypeToken(SymbolSuggestTask task) {
        this.task = task;
    }
}

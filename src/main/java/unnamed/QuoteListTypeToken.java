/*
 * Gson type token that captures the generic type List of OrderConfirmResponse so it survives
 * erasure, and keeps a reference to its QuoteListSource parent.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class QuoteListTypeToken extends TypeToken<List<OrderConfirmResponse>> {
    public final QuoteListSource parent;

    public QuoteListTypeToken(QuoteListSource parent) {
        this.parent = parent;
    }
}

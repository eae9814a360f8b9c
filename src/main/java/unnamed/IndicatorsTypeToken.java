/*
 * Captures the generic type List<PlotGroupSpec> for Gson parsing, and keeps a SessionStore
 * reference alongside it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class IndicatorsTypeToken extends TypeToken<List<PlotGroupSpec>> {
    public final SessionStore store;

    public IndicatorsTypeToken(SessionStore store) {
        this.store = store;
    }
}

/*
 * Gson type of the alert-definition list that AlertDefinitionsFetcher reads.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AlertDefinitionsTypeToken extends TypeToken<List<Alert>> {
    final AlertDefinitionsFetcher fetcher;

    AlertDefinitionsTypeToken(AlertDefinitionsFetcher fetcher) {
        this.fetcher = fetcher;
    }
}

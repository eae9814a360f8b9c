/*
 * Gson type token capturing List<ListItem> so getType keeps the element type for deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListItemTypeToken extends TypeToken<List<ListItem>> {
    public final ItemListFetcher source;

    public ListItemTypeToken(final ItemListFetcher responseEntity) {
        super();
        this.source = responseEntity;
    }
}

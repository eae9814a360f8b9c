/*
 * A Gson TypeToken that keeps the generic type LinkedList<MarketTopic> at runtime and also holds a
 * TopicAdapter.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

public class MarketTopicListTypeToken extends TypeToken<LinkedList<MarketTopic>> {
    public final TopicAdapter adapter;

    public MarketTopicListTypeToken(TopicAdapter adapter) {
        this.adapter = adapter;
    }
}

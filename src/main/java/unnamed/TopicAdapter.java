/* The owner that MarketTopicListTypeToken keeps. */
package unnamed;

public class TopicAdapter {
}

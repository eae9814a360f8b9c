/*
 * The request tags that failed with a recoverable error while a retry prompt is pending, each once,
 * in the order they failed. offer is true only for the first tag since the queue was last emptied,
 * so a screen shows one prompt for a burst of failures; poll hands the tags back when the user retries.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class RetryTagQueue {
    private final LinkedHashSet<String> tags = new LinkedHashSet<>();

    public synchronized boolean offer(String tag) {
        boolean first = tags.isEmpty();
        tags.add(tag);
        return first;
    }

    public synchronized String poll() {
        Iterator<String> it = tags.iterator();
        if (!it.hasNext()) {
            return null;
        }
        String tag = it.next();
        it.remove();
        return tag;
    }
}

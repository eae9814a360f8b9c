/*
 * Delivers one font result to every callback waiting under the same key in
 * FontRequests.PENDING_REQUESTS.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyedListenerDispatcher implements Callbacks.ResultCallback<FontRequests.FontResult> {

    public final String key;

    public KeyedListenerDispatcher(String str) {
        this.key = str;
    }

    @Override
    public final void onResult(FontRequests.FontResult r) {
        FontRequests.FontResult result2 = r;
        ArrayList<Callbacks.ResultCallback<FontRequests.FontResult>> arrayList;
        // Take the pending callbacks under the lock, then notify them outside it.
        synchronized (FontRequests.LOCK) {
            arrayList = FontRequests.PENDING_REQUESTS.get(this.key);
            // If another delivery already removed the key, there is nothing to notify.
            if (arrayList == null) {
                return;
            }
            // The key is removed while the lock is held, so each waiting list is notified once.
            // Requests for the key that arrive afterwards start a new list.
            FontRequests.PENDING_REQUESTS.remove(this.key);
        }
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResult(result2);
        }
    }
}

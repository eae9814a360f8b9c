/*
 * A page to open in a custom tab.
 */
package unnamed;

import android.net.Uri;

public class TabRequest {
    public final Uri uri;

    public TabRequest(Uri uri) {
        this.uri = uri;
    }
}

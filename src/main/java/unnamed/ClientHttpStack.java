/*
 * The HTTP stack of the request queue: Volley's HttpURLConnection stack.
 */
package unnamed;

import com.android.volley.toolbox.HurlStack;

public class ClientHttpStack extends HurlStack {
}

/*
 * The HTTP stack of the request queue: Volley's HttpURLConnection stack. A path may hold a space
 * (an option symbol such as "MSFT 270115C400"): a device's connection percent-encodes it, the
 * JVM's would send it raw, so it is encoded here.
 */
package unnamed;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ClientHttpStack extends HurlStack {
    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return super.createConnection(new URL(url.toString().replace(" ", "%20")));
    }
}

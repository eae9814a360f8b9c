/*
 * Writes quote stubs as the JSON array QuoteListParser reads back.
 */
package unnamed;

import com.google.gson.Gson;
import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;

public final class QuoteStubSerializer {
    private QuoteStubSerializer() {
    }

    public static String serialize(ArrayList<QuoteStub> quotes) {
        return new Gson().toJson(quotes != null ? quotes : new ArrayList<QuoteStub>());
    }
}

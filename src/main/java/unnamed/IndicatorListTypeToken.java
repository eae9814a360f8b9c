/*
 * Gson TypeToken subclass that captures ArrayList<String> as a generic type for deserialization;
 * the task field is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ralnobex.network.AddIndicatorTask;

import java.util.ArrayList;

public class IndicatorListTypeToken extends TypeToken<ArrayList<String>> {
    public final AddIndicatorTask task;
    public IndicatorListTypeToken(AddIndicatorTask addIndicatorTask) {
        task = addIndicatorTask;
    }
}

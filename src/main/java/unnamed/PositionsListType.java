/*
 * Describes a LinkedList of LegPosition to Gson for the positions request that holds it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

public class PositionsListType extends TypeToken<LinkedList<LegPosition>> {
    public final PositionsRequest request;

    public PositionsListType(PositionsRequest request) {
        this.request = request;
    }
}

/*
 * Captures the generic type ArrayList<AlertGroup> for Gson through a TypeToken subclass, and keeps
 * the GroupsParser it was built with in a package-visible field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** For use with the Gson library for Type Safety */
public class AlertGroupListTypeToken extends TypeToken<ArrayList<AlertGroup>> {
    final LoadConciergeRequest.GroupsParser factory;

    AlertGroupListTypeToken(LoadConciergeRequest.GroupsParser factory) {
        this.factory = factory;
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of bit flags keyed by string identifiers, letting callers check whether
 * some behavior has already been applied for an identifier.
 * Several different flags can be tracked for a single identifier.
 */
public class BitFlagRegistry {
    public Map<String, Integer> flags = new HashMap<>();

    /**
     * @param id    Any String.
     * @param flags Integer representation of the flags to add to the ID's map value.
     * @return <code>boolean</code> true if none of the given flags was already set for the ID.
     */
    public boolean addFlags(String id, int flags) {
        int flag = 0;
        if (this.flags.get(id) != null) {
            flag = this.flags.get(id);
        }
        boolean currentlyDismissed = (flag & flags) != 0;
        this.flags.put(id, flag | flags);
        return !currentlyDismissed;
    }
}

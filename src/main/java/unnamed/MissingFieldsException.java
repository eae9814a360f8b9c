/*
 * Runtime exception with a fixed text; missingFields stays null, so it never lists fields.
 */
package unnamed;

import java.util.List;

public final class MissingFieldsException extends RuntimeException {
    public final List<String> missingFields = null;

    public MissingFieldsException(LiteMessage partial) {
        super("Message was missing required fields.  (Lite runtime could not " + "determine which fields were missing).");

    }
}

/*
 * Static precondition helpers that return a non-null reference unchanged or throw. The variants
 * throw a bare NullPointerException, one with a fixed message, one formatted from a template, or
 * an IllegalStateException naming a type.
 */
package unnamed;

public final class NullChecks {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }

        return reference;
    }

    public static <T> T checkNotNullWithMessage(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        } else {
            return reference;
        }
    }

    public static <T> T checkNotNullWithTemplate(T reference, String template, Object argument) {
        if (reference == null) {
            // The template is checked only when the reference is null, so a bad template goes
            // unnoticed when the check passes.
            if (!template.contains("%s")) {
                throw new IllegalArgumentException("errorMessageTemplate has no format specifiers");
            }

            // An equal first and last index means exactly one %s. For example, "%s must not be
            // null" passes, while "%s and %s" throws.
            if (template.indexOf("%s") != template.lastIndexOf("%s")) {
                throw new IllegalArgumentException("errorMessageTemplate has more than one format specifier");
            }

            String argumentText;
            if (argument instanceof Class) {
                // A Class argument is shown by its canonical name, e.g. java.lang.String, rather
                // than "class java.lang.String".
                argumentText = ((Class) argument).getCanonicalName();
            } else {
                argumentText = String.valueOf(argument);
            }

            throw new NullPointerException(template.replace("%s", argumentText));
        } else {
            return reference;
        }
    }

    /**
     * Returns nothing and serves only as a check; for String.class the message reads
     * "java.lang.String must be set".
     */
    public static <T> void checkSet(T reference, Class<T> type) {
        if (reference == null) {
            StringBuilder message = (new StringBuilder()).append("");
            String typeName = type.getCanonicalName();
            IllegalStateException ex = new IllegalStateException(message.append(typeName).append(" must be set").toString());

            throw ex;
        }
    }
}

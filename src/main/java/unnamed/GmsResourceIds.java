/*
 * Holds a resource id for a Play Services error string, assigned in a static initializer.
 */
package unnamed;

public final class GmsResourceIds {
    public static final int common_google_play_services_unknown_issue;

    static {
        common_google_play_services_unknown_issue = 2131755171;
    }
}

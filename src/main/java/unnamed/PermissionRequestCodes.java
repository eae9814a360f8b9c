/*
 * Holds request codes for runtime permission requests.
 */
package unnamed;

public class PermissionRequestCodes {

    public static int CALL_PHONE= 1;
}

/*
 * Single-method interface; implementers define what check's boolean result means.
 */
package unnamed;

public interface AccountSettingsFlags {

    boolean check();

}

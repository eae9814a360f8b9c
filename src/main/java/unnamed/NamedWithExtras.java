/*
 * Declares a type that exposes a name string and raw extra bytes.
 */
package unnamed;

public interface NamedWithExtras {
    byte[] getExtras();

    String getName();
}

/*
 * Unchecked exception type with no message, fields or methods of its own.
 */
package unnamed;

public class AppRuntimeException2 extends RuntimeException {
}

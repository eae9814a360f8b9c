/*
 * Empty class that declares no fields, methods or behavior.
 */
package unnamed;

public class Placeholder4 {
}

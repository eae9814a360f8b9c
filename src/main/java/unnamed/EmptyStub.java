/*
 * Declares nothing; it has only the implicit default constructor.
 */
package unnamed;

public class EmptyStub {
}

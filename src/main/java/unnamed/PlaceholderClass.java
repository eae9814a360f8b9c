/*
 * Declares no fields or methods; it has only Java's default constructor.
 */
package unnamed;

public class PlaceholderClass
{
}

/*
 * Holds nothing: an empty class whose only content is its type name.
 */
package unnamed;

public class Marker2 {
}

/*
 * An empty class with no members and no behavior of its own.
 */
package unnamed;

public class Marker3 {}

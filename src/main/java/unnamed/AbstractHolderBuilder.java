/*
 * Concrete subclass of AbstractHolder.Builder that adds no members.
 */
package unnamed;

public class AbstractHolderBuilder extends AbstractHolder.Builder {
}

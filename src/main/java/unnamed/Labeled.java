/*
 * A contract for any object that can provide a label as a CharSequence.
 */
package unnamed;

public interface Labeled {
  CharSequence getLabel();
}

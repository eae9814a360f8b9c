/* The base of a named value; NamedValue extends it. */
package unnamed;

public abstract class BaseValue {
}

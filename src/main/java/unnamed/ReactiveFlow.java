/* A flow of values; MappingOperator extends it. */
package unnamed;

public abstract class ReactiveFlow<T> {
}

/* The upstream source of a MappingOperator. */
package unnamed;

public interface ReactiveSource<T> {
}

/* Something that holds an upstream source, as MappingOperator does. */
package unnamed;

public interface UpstreamHolder<T> {
}

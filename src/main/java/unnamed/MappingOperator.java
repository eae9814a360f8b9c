/*
 * Base for flows of R values built over a stored upstream source of T.
 */
package unnamed;

public abstract class MappingOperator<T, R> extends ReactiveFlow<R> implements UpstreamHolder<T> {
	public final ReactiveSource<T> upstream;

	public MappingOperator(ReactiveSource<T> upstream) {
		this.upstream = upstream;
	}
}

/*
 * Callback interface whose single method receives a result typed as an ApiResult subclass.
 */
package unnamed;

public interface Lr<R extends ApiResult> {
    /**
     * Called when the {@link ApiResult} is ready.
     */
    void a(R result);
}

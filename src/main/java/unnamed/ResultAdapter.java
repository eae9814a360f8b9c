/*
 * Converts one API result type into a future of another and maps statuses.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public abstract class ResultAdapter<R extends ApiResult, S extends ApiResult> {

    public abstract ApiResultFuture<S> convert(R r);

    public abstract Status convertStatus(Status status);
}

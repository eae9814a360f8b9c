/*
 * Empty abstract base typed by an ApiResult subtype. It declares no members.
 */
package unnamed;

public abstract class ApiResultHolder<R extends ApiResult> {
}

/*
 * Gives fragments typed access to their host, cast to NetworkErrorHandler on every call.
 */
package unnamed;

public abstract class BaseFragment2 extends BaseFragment {
	public static final String TAG = LogHelper.makeTag(BaseFragment2.class);

	public NetworkErrorHandler getPresenter() {
		return (NetworkErrorHandler) getHost();
	}
}

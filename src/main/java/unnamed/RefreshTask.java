/*
 * Posted on the hot-list grid when the screen resumes: shows the loading indicator while the
 * definitions or results are on their way.
 */
package unnamed;

public class RefreshTask implements Runnable {
    public final RefreshFragment fragment;

    public RefreshTask(RefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showLoading();
    }
}

/*
 * Runnable that resets the progress bar's b flag to false and its a value to -1, then hides the
 * bar with View.GONE.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public class HideProgressRunnable implements Runnable {
    public final ContentLoadingProgressBar progressBar;

    public HideProgressRunnable(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.b = false;
        progressBar.a = -1;
        progressBar.setVisibility(View.GONE);
    }
}

/*
 * Clears bar.c and, unless bar.d is set, stores the current time in bar.a and makes the progress
 * bar visible.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public class ShowProgressRunnable implements Runnable {
    public final ContentLoadingProgressBar bar;

    public ShowProgressRunnable(ContentLoadingProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.c = false;
        if (!bar.d) {
            bar.a = System.currentTimeMillis();
            bar.setVisibility(View.VISIBLE);
        }
    }
}

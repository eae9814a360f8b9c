/*
 * Places the range indicator's icon over its progress bar once the bar has been laid out.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.ralnobex.components.TSRangeIndicator;

public class RangeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TSRangeIndicator indicator;

    public RangeLayoutListener(TSRangeIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onGlobalLayout() {
        TSRangeIndicator.progressBarOf(indicator).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        TSRangeIndicator.positionIndicator(indicator, TSRangeIndicator.progressBarOf(indicator).getWidth());
    }
}

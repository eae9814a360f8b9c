/*
 * In preview (demo) mode a touch on the view opens the preview-mode dialog and goes no further;
 * otherwise the view handles its touches as usual.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.ralnobex.MobileTrading.TSA

class PreviewTouchListener(private val fragment: Fragment) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (!TSA.globalPreferences.isPreviewMode) {
            return false
        }
        if (event.action == MotionEvent.ACTION_UP && fragment.isAdded) {
            PreviewModeDialog.newInstance().show(fragment.parentFragmentManager, PreviewModeDialog.TAG)
        }
        return true
    }
}

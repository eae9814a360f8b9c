/*
 * Copies every checked-state change of a compound button into target.checked, whichever button
 * fired.
 */
package unnamed

import android.widget.CompoundButton

class CheckedChangeListener(val target: CheckedState) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        target.checked = isChecked
    }
}

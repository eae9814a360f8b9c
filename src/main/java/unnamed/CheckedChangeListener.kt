/*
 * Copies every checked-state change of a compound button into target.element, whichever button
 * fired.
 */
package unnamed

import android.widget.CompoundButton
import kotlin.jvm.internal.Ref

class CheckedChangeListener(val target: Ref.BooleanRef) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        target.element = isChecked
    }
}

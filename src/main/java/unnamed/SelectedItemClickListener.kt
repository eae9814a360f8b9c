/*
 * On click, posts the selected item's quantity as a QuantityChangedEvent on the default EventBus,
 * and does nothing when no item is selected.
 */
package unnamed

import de.greenrobot.event.EventBus

import android.view.View

internal class SelectedItemClickListener(private val owner: OrderSummaryModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        val selectedItem = owner.selectedItem
        if (selectedItem != null) {
            EventBus.getDefault().post(OrderSummaryModel.QuantityChangedEvent(selectedItem.quantity))
        }
    }
}

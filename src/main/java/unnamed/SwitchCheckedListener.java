package unnamed;

import android.widget.CompoundButton;

/**
 * Copies a switch's checked state into the column bound to one row of the column editor's list.
 */
public class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final ColumnEditorFragment<?>.ColumnListAdapter owner;
   public final ColumnEditorFragment<?>.ColumnListAdapter.ViewHolder holder;

   public SwitchCheckedListener(ColumnEditorFragment<?>.ColumnListAdapter adapter, ColumnEditorFragment<?>.ColumnListAdapter.ViewHolder holder) {
      this.owner = adapter;
      this.holder = holder;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // holder.column is read when the event fires, so a holder that is rebound to another column
      // sends later toggles to that column.
      this.holder.column.setIsEnabled(isChecked);
   }
}

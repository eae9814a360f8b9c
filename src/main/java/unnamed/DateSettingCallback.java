/*
 * Writes a date chosen in a DateEditDialog into one child setting of a LineOptionsFragment, then
 * refreshes its adapter.
 */
package unnamed;

public class DateSettingCallback implements DateEditDialog.OnDateChangedListener {
    private final LineOptionsFragment owner;
    private final int position;

    public DateSettingCallback(LineOptionsFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDateChanged(long date) {
        // The long date is divided by 1000 and cast to int, so 1,234,567 is stored as 1,234.
        LineOptionsFragment.getSetting(owner).GetChildren().get(position).AsDateSetting().SetDate((int) (date / 1000));
        LineOptionsFragment.getAdapter(owner).notifyDataSetChanged();
    }
}

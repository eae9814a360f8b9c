/*
 * The leg editor's strike picker: the dialog's strikes, each labelled by its plain value; the strike
 * the dialog had to add because the chain doesn't list it is drawn in red.
 */
package unnamed;

import com.ralnobex.components.DiscretePicker;

import java.math.BigDecimal;

public class StrikePriceAdapter implements DiscretePicker.PickerAdapter {
    public final OptionLegEditDialog dialog;

    public StrikePriceAdapter(OptionLegEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return OptionLegEditDialog.getStrikePrices(dialog).size();
    }

    @Override
    public Object getItem(int position) {
        return OptionLegEditDialog.getStrikePrices(dialog).get(position);
    }

    @Override
    public String getLabel(int position) {
        return ((BigDecimal) getItem(position)).toPlainString();
    }

    @Override
    public int getColor(int position) {
        return position == OptionLegEditDialog.getSelectedIndex(dialog)
                ? OptionLegEditDialog.getRedColor(dialog) : OptionLegEditDialog.getBlackColor(dialog);
    }
}

/*
 * Spinner adapter over enum values: each row shows the value's label (SpinnerItem.getLabelRes),
 * or its name when it has none, in the given item and drop-down layouts (a TextView root).
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class EnumSpinnerAdapter<T extends Enum<T>> extends ArrayAdapter<T> {

    public EnumSpinnerAdapter(Context context, T[] values, int layoutRes, int dropDownLayoutRes) {
        super(context, layoutRes, values);
        setDropDownViewResource(dropDownLayoutRes);
    }

    public String labelOf(int position) {
        T value = getItem(position);
        return value instanceof SpinnerItem
                ? getContext().getString(((SpinnerItem) value).getLabelRes()) : value.name();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(labelOf(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(labelOf(position));
        return view;
    }
}

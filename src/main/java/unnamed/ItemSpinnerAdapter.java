/*
 * Spinner adapter over SpinnerItems: each row shows the item's label (getLabelRes) in the given
 * item and drop-down layouts (a TextView root).
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ItemSpinnerAdapter<T extends SpinnerItem> extends ArrayAdapter<T> {

    public ItemSpinnerAdapter(Context context, T[] items, int layoutRes, int dropDownLayoutRes) {
        super(context, layoutRes, items);
        setDropDownViewResource(dropDownLayoutRes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getLabelRes());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getLabelRes());
        return view;
    }
}

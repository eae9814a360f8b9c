/*
 * The rows of an ActionMenu: one row per ActionItem in the given layout (a TextView root), showing
 * the item's label and, unless it has NO_ICON, its icon (a theme attribute) at the start.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SingleChoiceAdapter<T extends ActionItem> extends ArrayAdapter<T> {

    public SingleChoiceAdapter(Context context, int layoutRes, T[] items) {
        super(context, layoutRes, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        T item = getItem(position);
        view.setText(item.getLabelResId());
        int icon = item.getIconResId() == ActionItem.NO_ICON ? 0 : ThemeAttrs.getResourceId(getContext(), item.getIconResId());
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        return view;
    }
}

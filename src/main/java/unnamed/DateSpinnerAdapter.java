/*
 * Spinner adapter that shows each Date as text formatted by the supplied SimpleDateFormat, with
 * one layout for the closed spinner and another for the drop-down list. Both view methods follow
 * the same pattern: they inflate a row only when no recycled view is given, cache its text view in
 * a tag holder, and rebind the label on every call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DateSpinnerAdapter extends ArrayAdapter<Date> {
    /**
     * Stored as the row's tag so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public TextView label;
    }

    /**
     * Initialised from getContext() during construction; this works because field initialisers run
     * after the super constructor has stored the context.
     */
    public final LayoutInflater inflater = LayoutInflater.from(getContext());
    public final SimpleDateFormat dateFormat;

    public DateSpinnerAdapter(Context context, ArrayList<Date> dates, SimpleDateFormat dateFormat) {
        super(context, R.layout.simple_spinner_item, dates);
        this.dateFormat = dateFormat;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Date date = getItem(position);
        ViewHolder holder;

        View result;
        if (convertView == null) {
            holder = new ViewHolder();
            result = inflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
            holder.label = (TextView) result.findViewById(android.R.id.text1);
            result.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        holder.label.setText(dateFormat.format(date));
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Date date = getItem(position);
        ViewHolder holder;

        View result;
        if (convertView == null) {
            holder = new ViewHolder();
            result = inflater.inflate(R.layout.simple_spinner_item, parent, false);
            holder.label = (TextView) result.findViewById(android.R.id.text1);
            result.setTag(holder);
        } else {
            // Same reuse rule as the drop-down view: the recycled row must carry the ViewHolder
            // tag set above.
            holder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        holder.label.setText(dateFormat.format(date));
        return result;
    }
}

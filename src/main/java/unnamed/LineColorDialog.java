/*
 * Shows a grid dialog with one swatch per ChartColor constant and reports a tapped color to the
 * registered ColorSelectionListener. ColorGridAdapter draws each swatch in the color chosen for
 * the current theme and marks the one whose palette color matches selectedColor. theme is read
 * from preferences in onCreate, which also restores selectedColor after a rebuild; newInstance and
 * setListener set selectedColor and listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.chartlib.swig.PaletteColor;
import com.ralnobex.components.chart.drawing.ColorPaletteItem;

public class LineColorDialog extends BaseDialogFragment {

    public final String logTag = LogHelper.makeTag(LineColorDialog.class);

    public PaletteColor selectedColor;
    /**
     * Fetched once per instance; grid position i always shows colors[i].
     */
    public final ChartColor[] colors = ChartColor.values();
    public ColorSelectionListener listener;
    public ThemeMode theme;

    public static interface ColorSelectionListener {
        public void onColorSelected(ChartColor color);
    }

    public class ColorGridAdapter extends BaseAdapter {
        public final LineColorDialog dialog = LineColorDialog.this;
        public final LayoutInflater inflater = LayoutInflater.from(LineColorDialog.this.getActivity());

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int i) {
            return colors[i];
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View rowView;

            // Rows are reused when the grid passes a view back; the inflated layout must be a
            // ColorPaletteItem, because it is cast to one.
            if (view == null) {
                rowView = inflater.inflate(R.layout.line_color_item, viewGroup, false);
            }
            else {
                rowView = view;
            }

            final ChartColor color = colors[i];
            ColorPaletteItem itemView = (ColorPaletteItem) rowView;
            int rgb = color.colorFor(theme);
            // Rebuilding from red, green and blue gives a fully opaque swatch whatever alpha
            // colorFor returns; for example, 0x80FF0000 is drawn as 0xFFFF0000.
            itemView.setColor(Color.rgb(Color.red(rgb), Color.green(rgb), Color.blue(rgb)));

            // A new listener is set on each bind, so a reused row reports the color at its current
            // position. listener is called without a null check, so setListener must come before
            // any tap.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onColorSelected(color);
                }
            });

            // Compared with ==, so the swatch is checked only when getPaletteColor() returns the
            // same reference as selectedColor; the else branch clears a mark left on a reused row.
            if (color.getPaletteColor() == selectedColor) {
                itemView.setChecked(true);
            }
            else {
                itemView.setChecked(false);
            }

            return rowView;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Analytics.logEvent("Edit Line Color Dialog: Page View");
        setCancelable(true);
        View lineColorDialogView = View.inflate(getContext(), R.layout.dialog_line_color, null);

        GridView gridView = (GridView) lineColorDialogView.findViewById(R.id.color_grid);
        gridView.setAdapter(new ColorGridAdapter());

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(lineColorDialogView);
        builder.setCancelable(true);
        final AlertDialog alert = builder.create();

        /* Set the dialog screen parameters */
        alert.setCanceledOnTouchOutside(true);
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alert.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        setDialogTitle(lineColorDialogView, getString(R.string.dialog_edit_line_color_title));
        ImageView dialogIcon = (ImageView) lineColorDialogView.findViewById(android.R.id.icon);
        if (TSA.preferences.getTheme() == ThemeMode.Dark) {
            dialogIcon.setImageResource(R.drawable.ic_menu_draw_color);
        } else {
            dialogIcon.setImageResource(R.drawable.ic_menu_draw_color_light);
        }
        dialogIcon.setVisibility(View.VISIBLE);

        return alert;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d(logTag, "dialog canceled");
        this.dismiss();
    }

    public static LineColorDialog newInstance(PaletteColor selectedColor) {
        final LineColorDialog fragment = new LineColorDialog();
        fragment.selectedColor = selectedColor;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = TSA.preferences.getTheme();
        if (savedInstanceState != null) {
            selectedColor = (PaletteColor) savedInstanceState.getSerializable("selectedColor");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selectedColor", selectedColor);
    }

    public void setListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    /** Shows the title in the layout's own title row (the window title is turned off). */
    public static void setDialogTitle(View view, String title) {
        ((TextView) view.findViewById(android.R.id.title)).setText(title);
    }
}

/*
 * Shows the settings of a chart drawing object as an editable list, one row per child of a
 * Setting, and writes edits back to the drawing. The adapter maps each child index to a property
 * type. Tapping a row opens the matching edit dialog, whose listener sets the new value on that
 * child, saves the drawing and refreshes the list. Group children open a nested instance of this
 * fragment on the group, always read-only. Text drawings with empty text are handled specially:
 * the text editor opens at once, and leaving or applying deletes the drawing instead of saving it.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import de.greenrobot.event.EventBus;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.chartlib.swig.DrawingObject;
import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.chartlib.swig.LineStyleType;
import com.ralnobex.chartlib.swig.LineThicknessType;
import com.ralnobex.chartlib.swig.PaletteColor;
import com.ralnobex.chartlib.swig.Setting;
import com.ralnobex.components.DashedLineView;
import com.ralnobex.components.DottedLineView;
import com.ralnobex.components.LongDashedLineView;
import com.ralnobex.components.LongShortDashedLineView;
import com.ralnobex.components.LongShortShortDashedLineView;
import com.ralnobex.components.SolidLineView;
import com.ralnobex.components.chart.drawing.ColorPaletteItem;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import unnamed.ConfirmationDialogs.DialogClosedEvent;
import unnamed.Property2.PropertyType;

public class LineOptionsFragment extends ActionHandler {

    /**
     * Also compared with DialogClosedEvent.text in onEvent, so only closed dialogs carrying this
     * exact tag act on this fragment.
     */
    public final String logTag = LogHelper.makeTag(LineOptionsFragment.class);
    public DrawingObject drawingObject;
    public LineOptionsAdapter adapter;
    /**
     * The settings level this instance lists; for a nested group it is the group setting, not the
     * drawing's top-level settings.
     */
    public Setting setting;
    /**
     * Set in create from hasNonEmptyText (cleared for a nested group by showSubSettings), so it records whether the drawing was a Text
     * drawing with empty text when the fragment was built.
     */
    public boolean hasText;

    /**
     * When true the delete button is hidden and isEditable returns false; nested group fragments
     * are always created with true.
     */
    public boolean readOnly = false;

    /**
     * Fields are assigned directly, not through arguments, so an instance rebuilt without this
     * method has null drawingObject and setting; n and populate check for those nulls.
     */
    public static LineOptionsFragment create(DrawingObject drawingObject, Setting setting, boolean readOnly) {
        LineOptionsFragment frag = new LineOptionsFragment();
        frag.drawingObject = drawingObject;
        frag.setting = setting;
        frag.readOnly = readOnly;
        frag.hasText = hasNonEmptyText(drawingObject);
        return frag;
    }

    public static Setting getSetting(LineOptionsFragment fragment) {
        return fragment.setting;
    }

    public static LineOptionsAdapter getAdapter(LineOptionsFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns true only when the drawing's tool is Text and its first text setting's text is empty
     * per StringUtils.isEmpty; any other tool makes indexOfTextSetting give -1 and so false.
     */
    public static boolean hasNonEmptyText(DrawingObject drawingObject) {
        int index = indexOfTextSetting(drawingObject);
        return (index != -1) && StringUtils.isEmpty(drawingObject.GetSettings().GetChildren().get(index).AsTextSetting().GetText());
    }

    @Override
    public String getTitle() {
        // A nested group fragment therefore shows the group's description as its title.
        return setting.GetDescription();
    }

    @Override
    public boolean isEditable() {
        return !readOnly;
    }

    @Override
    public void onStartView() {
        // Checks the current text as well as the flag from create, so a drawing whose text was
        // cleared later is also deleted; otherwise only a DiscardEvent is passed to EventBus.getDefault().post.
        // A nested group fragment (read-only) never deletes; the top-level one decides.
        if (!readOnly && (hasText || hasNonEmptyText(drawingObject))) {
            deleteDrawing();
        } else {
            EventBus.getDefault().post(new DiscardEvent());
        }
    }

    @Override
    public void onStopView() {
        // Passes an UpdateEvent without saving; each edit was already saved when its dialog
        // returned a value.
        EventBus.getDefault().post(new UpdateEvent());
    }

    @Override
    public void applyChanges() {
        // A Text drawing left with empty text is deleted rather than saved; every other drawing is
        // saved.
        if (hasNonEmptyText(drawingObject)) {
            deleteDrawing();
        } else {
            saveDrawing();
        }
    }

    /**
     * The native object is deleted first, then an UpdateEvent is passed on, so receivers see the
     * drawing already removed.
     */
    public final void deleteDrawing() {
        drawingObject.Delete();
        EventBus.getDefault().post(new UpdateEvent());
    }

    public final void saveDrawing() {
        // The setting is told it changed before the drawing saves; this runs after every single
        // edit, not only on apply.
        setting.NotifySettingsChanged();
        drawingObject.SaveChanges();
        EventBus.getDefault().post(new UpdateEvent());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.logEvent("Line Options Fragment: Page View");

        View view = inflater.inflate(R.layout.fragment_line_options, container, false);

        Button deleteButton = (Button) view.findViewById(R.id.button_delete_drawing_object);
        // Read-only instances hide the button with GONE, so it also takes no space in the layout.
        if (!readOnly) {
            deleteButton.setOnClickListener(new DeleteDrawingClickListener(this));
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        ListView listView = (ListView) view.findViewById(android.R.id.list);
        // populate must run before setAdapter so the first layout already has every row; it fills
        // optionViews keyed by child index.
        adapter = new LineOptionsAdapter();
        adapter.populate();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener3());

        // A Text drawing created with empty text opens its text editor right away, at the index of
        // the text setting among the drawing's top-level settings.
        if (hasText) {
            int index = indexOfTextSetting(drawingObject);
            showTextEditor(index);
        }

        return view;
    }

    @Override
    public boolean isTitleVisible() {
        return true;
    }

    private class ItemClickListener3 implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // List positions are not child indexes: only recognised children get rows, so keyAt
            // maps the tapped position back. Example: if child 1 matched no type, position 1 maps
            // to child 2.
            int setting_idx = adapter.optionViews.keyAt(arg2);
            // List and Boolean rows match none of these tests and open nothing; Boolean rows are
            // toggled through their own switch.
            if (adapter.optionViews.get(setting_idx).getType() == PropertyType.Color) {
                showColorEditor(setting_idx);
            }
            if (adapter.optionViews.get(setting_idx).getType() == PropertyType.LineStyle) {
                showLineStyleEditor(setting_idx);
            }
            if (adapter.optionViews.get(setting_idx).getType() == PropertyType.LineThickness) {
                showThicknessEditor(setting_idx);
            }
            if (adapter.optionViews.get(setting_idx).getType() == PropertyType.Number) {
                showNumberEditor(setting_idx);
            }
            if (adapter.optionViews.get(setting_idx).getType() == PropertyType.Text) {
                showTextEditor(setting_idx);
            }
            if (adapter.optionViews.get(setting_idx).getType() == PropertyType.Date) {
                showDateEditor(setting_idx);
            }
            if (adapter.optionViews.get(setting_idx).getType() == PropertyType.Group) {
                showSubSettings(setting_idx);
            }
        }
    }

    /**
     * Each editor starts from the child's current value and gets a listener bound to setting_idx.
     */
    public final void showColorEditor(int setting_idx) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        LineColorDialog editDialog = LineColorDialog.newInstance(setting.GetChildren().get(setting_idx).AsColorSetting().GetColor());
        editDialog.setListener(new ColorSelectedListener(setting_idx));
        // Showing is skipped whenever fm.a returns non-null for the tag the dialog is shown under;
        // each editor uses its own tag.
        if (fm.findFragmentByTag("EditLineColorDialog") == null) {
            editDialog.show(fm, "EditLineColorDialog");
        }
    }

    public final void showLineStyleEditor(int setting_idx) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        LineStyleEditDialog editDialog = LineStyleEditDialog.newInstance(setting.GetChildren().get(setting_idx).AsLineStyleSetting().GetLineStyle());
        editDialog.setListener(new LineStyleSelectedListener(setting_idx));
        if (fm.findFragmentByTag("EditLineStyleDialog") == null) {
            editDialog.show(fm, "EditLineStyleDialog");
        }
    }

    public final void showThicknessEditor(int setting_idx) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        LineThicknessEditDialog editDialog = LineThicknessEditDialog.newInstance(setting.GetChildren().get(setting_idx).AsLineThicknessSetting().GetLineThickness());
        editDialog.setListener(new ThicknessSelectedListener(setting_idx));
        if (fm.findFragmentByTag("EditLineThicknessDialog") == null) {
            editDialog.show(fm, "EditLineThicknessDialog");
        }
    }

    public final void showDateEditor(int setting_idx) {
        long currentValue = setting.GetChildren().get(setting_idx).AsDateSetting().GetDate();
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        DateEditDialog editDialog = DateEditDialog.newInstance(currentValue);
        editDialog.setListener(new DateSettingCallback(setting_idx));
        if (fm.findFragmentByTag("EditLineDateDialog") == null) {
            editDialog.show(fm, "EditLineDateDialog");
        }
    }

    /**
     * Text and numbers share EditNumberDialog; only the boolean argument differs, false here and
     * true in showNumberEditor.
     */
    public final void showTextEditor(int setting_idx) {
        String currentValue = setting.GetChildren().get(setting_idx).AsTextSetting().GetText();
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        EditNumberDialog editDialog = EditNumberDialog.newInstance(currentValue, false);
        editDialog.setListener(new TextSelectedListener(setting_idx));
        if (fm.findFragmentByTag("EditLineTextDialog") == null) {
            editDialog.show(fm, "EditLineTextDialog");
        }
    }

    public final void showNumberEditor(int setting_idx) {
        // The editable string form is shown, and the listener parses the reply back with
        // SetValueFromString.
        String currentValue = setting.GetChildren().get(setting_idx).AsNumberSetting().GetEditableStringValue();
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        EditNumberDialog editDialog = EditNumberDialog.newInstance(currentValue, true);
        editDialog.setListener(new NumberSelectedListener(setting_idx));
        if (fm.findFragmentByTag("EditLineNumberDialog") == null) {
            editDialog.show(fm, "EditLineNumberDialog");
        }
    }

    public final void showSubSettings(int setting_idx) {
        Setting SubSettings =  setting.GetChildren().get(setting_idx);
        // The nested fragment shares this drawingObject but lists the group's children, and is
        // read-only whatever this instance's flag is.
        LineOptionsFragment fragment = LineOptionsFragment.create(drawingObject, SubSettings, true);
        fragment.hasText = false;
        fragment.show(getParentFragmentManager(), "");
    }

    /**
     * Each listener keeps the child index captured when its dialog opened, writes the value there,
     * saves the whole drawing, then refreshes the rows so the preview shows the new value.
     */
    private class NumberSelectedListener implements EditNumberDialog.Listener {
        final int setting_idx;

        NumberSelectedListener(int setting_idx) {
            this.setting_idx = setting_idx;
        }

        @Override
        public void onNumberEntered(String number) {
            setting.GetChildren().get(setting_idx).AsNumberSetting().SetValueFromString(number);
            saveDrawing();
            adapter.notifyDataSetChanged();
        }
    }

    private class TextSelectedListener implements EditNumberDialog.Listener {
        final int setting_idx;

        TextSelectedListener(int setting_idx) {
            this.setting_idx = setting_idx;
        }

        @Override
        public void onNumberEntered(String text) {
            setting.GetChildren().get(setting_idx).AsTextSetting().SetText(text);
            saveDrawing();
            adapter.notifyDataSetChanged();
        }
    }

    private class ColorSelectedListener implements LineColorDialog.ColorSelectionListener {
        final int setting_idx;

        ColorSelectedListener(int setting_idx) {
            this.setting_idx = setting_idx;
        }

        @Override
        public void onColorSelected(ChartColor chartColor) {
            PaletteColor newColor = chartColor.getPaletteColor();
            setting.GetChildren().get(setting_idx).AsColorSetting().SetColor(newColor);
            saveDrawing();
            adapter.notifyDataSetChanged();
        }
    }

    private class LineStyleSelectedListener implements LineStyleEditDialog.LineStyleSelectedListener {
        final int setting_idx;

        LineStyleSelectedListener(int setting_idx) {
            this.setting_idx = setting_idx;
        }

        @Override
        public void onLineStyleSelected(LineStyleType newStyle) {
            setting.GetChildren().get(setting_idx).AsLineStyleSetting().SetLineStyle(newStyle);
            saveDrawing();
            adapter.notifyDataSetChanged();
        }
    }

    private class ThicknessSelectedListener implements LineThicknessEditDialog.LineThicknessSelectedListener {
        final int setting_idx;

        ThicknessSelectedListener(int setting_idx) {
            this.setting_idx = setting_idx;
        }

        @Override
        public void onLineThicknessSelected(LineThicknessType newThickness) {
            setting.GetChildren().get(setting_idx).AsLineThicknessSetting().SetLineThickness(newThickness);
            saveDrawing();
            adapter.notifyDataSetChanged();
        }
    }

    private class DateSettingCallback implements DateEditDialog.DateEditDialogCallback {
        final int setting_idx;

        DateSettingCallback(int setting_idx) {
            this.setting_idx = setting_idx;
        }

        @Override
        public void onDatePicked(String formatterPattern, long date) {
            setting.GetChildren().get(setting_idx).AsDateSetting().SetDate((int) date);
            saveDrawing();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows come from optionViews, a SparseArray from child index to property type; SparseArray
     * keeps keys ascending, so rows follow child order.
     */
    class LineOptionsAdapter extends BaseAdapter {
        public final SparseArray<Property2> optionViews = new SparseArray<>();

        @Override
        public int getCount() {
            return optionViews.size();
        }

        @Override
        public Object getItem(int arg0) {
            // getItem always gives null and getItemId 0; row data is looked up through
            // optionViews.keyAt instead.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;

            // Recycled rows reuse the ViewHolder stored in the tag, skipping inflate and
            // findViewById.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(requireContext());
                v = inflater.inflate(R.layout.item_chart_line_option, parent, false);
                holder = new ViewHolder();
                holder.label = (TextView) v.findViewById(R.id.line_option_label);
                holder.previewContainer = (FrameLayout) v.findViewById(R.id.option_preview);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }

            int id = optionViews.keyAt(position);
            Property2 prop = optionViews.get(id);
            holder.label.setText(setting.GetChildren().get(id).GetDescription());
            // A recycled row still holds the previous row's preview, so it is cleared first; a
            // fresh preview is built on every bind.
            holder.previewContainer.removeAllViews();
            holder.previewContainer.addView(createValueView(id, prop.getType()));
            return v;
        }

        public void addItem(int key, Property2 value) {
            optionViews.put(key, value);
        }

        public final void populate() {
            // A null setting leaves the list empty.
            if (setting == null) {
                return;
            }
            for (int i = 0; i < setting.GetChildren().size(); i++) {
                // Each child is tested against every type and put overwrites an earlier entry
                // under the same key, so for a child matching several, the last matching test in
                // this order decides its row. Children matching none get no row.
                if (setting.GetChildren().get(i).AsColorSetting() != null) {
                    addItem(i, new Property2(PropertyType.Color));
                }
                if (setting.GetChildren().get(i).AsLineStyleSetting() != null) {
                    addItem(i, new Property2(PropertyType.LineStyle));
                }
                if (setting.GetChildren().get(i).AsLineThicknessSetting() != null) {
                    addItem(i, new Property2(PropertyType.LineThickness));
                }
                if (setting.GetChildren().get(i).AsTextSetting() != null) {
                    addItem(i, new Property2(PropertyType.Text));
                }
                if (setting.GetChildren().get(i).AsNumberSetting() != null) {
                    addItem(i, new Property2(PropertyType.Number));
                }
                if (setting.GetChildren().get(i).AsDateSetting() != null) {
                    addItem(i, new Property2(PropertyType.Date));
                }
                if (setting.GetChildren().get(i).AsGroupSetting() != null) {
                    addItem(i, new Property2(PropertyType.Group));
                }
                if (setting.GetChildren().get(i).AsListSetting() != null) {
                    addItem(i, new Property2(PropertyType.List));
                }
                if (setting.GetChildren().get(i).AsBooleanSetting() != null) {
                    addItem(i, new Property2(PropertyType.Boolean));
                }
            }
        }

        public final View createValueView(int id, PropertyType type) {
            // Screen density turns the dp sizes below into pixels through ThemeAttrs.dpToPx.
            final float density = requireContext().getResources().getDisplayMetrics().density;
            switch (type) {
                case Color: {
                    PaletteColor tsColor = setting.GetChildren().get(id).AsColorSetting().GetColor();
                    ColorPaletteItem color = new ColorPaletteItem(requireContext());
                    // Without a drawing object the colour item keeps its default colour.
                    if (drawingObject != null) {
                        // The palette colour is RGBA; Android expects ARGB
                        long drawFoundationsRGBA = drawingObject.GetColorPalette().GetColor(tsColor).ToRGBA();
                        // The top byte goes to Color.argb's red slot, bits 16-23 to green, bits
                        // 8-15 to blue and the low byte to alpha. Example: 0xFF000080 gives alpha
                        // 0x80, red 0xFF, green 0, blue 0.
                        int a = (int) (drawFoundationsRGBA & 0xFF);
                        int b = (int) (drawFoundationsRGBA >> 24 & 0xFF);
                        int g = (int) (drawFoundationsRGBA >> 16 & 0xFF);
                        int r = (int) (drawFoundationsRGBA >> 8 & 0xFF);
                        color.setColor(Color.argb(a, b, g, r));
                    }
                    return color;
                }
                case LineStyle: {
                    View view = createLineStyleView(setting.GetChildren().get(id).AsLineStyleSetting().GetLineStyle());
                    // Every style preview is 100dp wide and 3dp tall; only the drawn pattern
                    // differs.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ThemeAttrs.dpToPx(100, density),
                            ThemeAttrs.dpToPx(3, density));
                    view.setLayoutParams(layoutParams);
                    return view;
                }
                case LineThickness: {
                    // The preview is a plain bar whose height in dp comes from thicknessWidth; for
                    // example, Thick gives a 100dp by 1.5dp bar in the theme's drawing line
                    // colour.
                    double lineThickness = thicknessWidth(setting.GetChildren().get(id).AsLineThicknessSetting().GetLineThickness());
                    View line = new View(requireContext());
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ThemeAttrs.dpToPx(100, density),
                            ThemeAttrs.dpToPx((float) lineThickness, density));
                    line.setLayoutParams(layoutParams);
                    line.setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), R.attr.chart_drawing_line_color));
                    return line;
                }
                case Number: {
                    TextView number = new TextView(requireContext());
                    number.setText(setting.GetChildren().get(id).AsNumberSetting().GetEditableStringValue());
                    number.setTextSize(18.0f);
                    return number;
                }
                case Text: {
                    TextView text = new TextView(requireContext());
                    text.setText(setting.GetChildren().get(id).AsTextSetting().GetText());
                    text.setTextColor(ThemeAttrs.resolveColor(requireContext(), R.attr.body_text_color));
                    text.setTextSize(18.0f);
                    text.setMaxLines(1);
                    text.setEllipsize(TextUtils.TruncateAt.END);
                    return text;
                }
                case Date: {
                    long currentValue = setting.GetChildren().get(id).AsDateSetting().GetDate();
                    // The stored date is multiplied by 1000, so it is read as seconds since the
                    // epoch, and shown in UTC. Example: 86400 becomes 01/02/1970 00:00.
                    LocalDateTime localdate = new LocalDateTime(currentValue * 1000, DateTimeZone.UTC);
                    TextView date = new TextView(requireContext());
                    final DateTimeFormatter dtf = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm");
                    date.setText(localdate.toString(dtf));
                    return date;
                }
                case Boolean: {
                    Boolean currentValue = setting.GetChildren().get(id).AsBooleanSetting().GetBoolean();
                    Switch checkboxSwitch = new Switch(requireContext());
                    // setChecked runs before the listener is attached, so building the row does
                    // not trigger a save.
                    checkboxSwitch.setChecked(currentValue);
                    checkboxSwitch.setOnCheckedChangeListener(new CheckedChangeListener2(id));
                    return checkboxSwitch;
                }
            }
            // Types with no case here, such as Group and List, get an empty placeholder view.
            return new View(requireContext());
        }

        /**
         * Maps each style to its preview view; a style with no case gives null.
         */
        public final View createLineStyleView(LineStyleType type) {
            switch (type) {
                case Solid:
                    return new SolidLineView(requireContext());
                case Dashed:
                    return new DashedLineView(requireContext());
                case LongShortDash:
                    return new LongShortDashedLineView(requireContext());
                case LongShortShortDash:
                    return new LongShortShortDashedLineView(requireContext());
                case LongDash:
                    return new LongDashedLineView(requireContext());
                case Dotted:
                    return new DottedLineView(requireContext());
            }
            return null;
        }

        /**
         * Preview heights in dp, relative to Normal at 1; a type with no case gives 0, a
         * zero-height bar.
         */
        public final double thicknessWidth(LineThicknessType type) {
            switch (type) {
                case Normal:
                    return 1;
                case VeryThin:
                    return 0.5;
                case Thick:
                    return 1.5;
                case VeryThick:
                    return 2;
                case ExtraThick:
                    return 4;
            }
            return 0;
        }

        private class ViewHolder {
            public TextView label;
            public FrameLayout previewContainer;
        }
    }

    /**
     * A toggle saves at once; the list is not refreshed, since the switch already shows its new
     * state.
     */
    private class CheckedChangeListener2 implements OnCheckedChangeListener {
        private final int id;

        CheckedChangeListener2(int id) {
            this.id = id;
        }

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            setting.GetChildren().get(id).AsBooleanSetting().SetBoolean(arg1);

            saveDrawing();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Close when re-created without a drawing object
        if (drawingObject == null) {
            dismiss();
        }

        // super.onCreateDialog still runs, and its dialog is returned, even after dismiss.
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Marker events with no data; only their type tells receivers what happened.
     */
    public static class DiscardEvent {
    }

    public static class UpdateEvent {
    }

    public void onEvent(DialogClosedEvent event) {
        // Closed dialogs from elsewhere arrive as the same event type, so the text is compared
        // with logTag first.
        if (!logTag.equals(event.text)) {
            return;
        }

        // Button 0 confirms the deletion
        if (event.resId == 0) {
            // Any other button leaves the drawing unchanged and the fragment open.
            deleteDrawing();
            dismiss();
        }
    }

    public static int indexOfTextSetting(DrawingObject drawingObject) {
        // Only drawings using the Text tool are searched; all others give -1.
        if (DrawingTool.Text != drawingObject.GetTool()) {
            return -1;
        }

        Setting setting = drawingObject.GetSettings();
        // Returns the first child with a text setting, or -1 if none has one.
        for (int i = 0; i < setting.GetChildCount(); i++) {
            if (setting.GetChildren().get(i).AsTextSetting() != null) {
                return i;
            }
        }

        return -1;
    }

}

/*
 * A picker that shows one item at a time from a PickerAdapter and moves through the items with a
 * decrement and an increment button. The field position is the selected index, and everything
 * reads it. setAdapter, setPosition, increment and decrement change it, and updateLabel draws the
 * adapter's label for it, plus its color when colored labels are on. The constructors must call
 * initViews before anything else, and an adapter must be set before setPosition, increment or
 * updateLabel is used. Saved instance state holds only the index, and the child views do not save
 * their own state.
 */
package com.ralnobex.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

import unnamed.ColorResolver;
import unnamed.DecrementClickListener2;
import unnamed.DiscretePickerClickListener;
import unnamed.PickerParcelableCreator;
import unnamed.StyleableAttrs;

public class DiscretePicker extends LinearLayout {

    /**
     * Carries the selected index through the view's instance-state save and restore.
     */
    public static class SavedState extends BaseSavedState {

        //region INSTANCE VARIABLES
        public int savedPosition;
        public static final Creator CREATOR = new PickerParcelableCreator();
        //endregion

        //region CONSTRUCTORS
        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            savedPosition = source.readInt();
        }
        //endregion

        //region Overrides
        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);

            destination.writeInt(savedPosition);
        }
        //endregion
    }

    /**
     * Positions run from 0 to getCount() minus 1. getColor is read only when colored labels are
     * on.
     */
    public interface PickerAdapter {

        int getCount();

        Object getItem(int position);

        String getLabel(int position);

        int getColor(int position);
    }

    /**
     * A non-empty adapter selects its first item and draws that label at once. An empty adapter
     * sets position to -1 and clears the text, so getSelectedItem then returns null.
     */
    public void setAdapter(PickerAdapter pickerAdapter) throws IllegalArgumentException {

        if (pickerAdapter == null) {
            throw new IllegalArgumentException();
        }

        adapter = pickerAdapter;
        if (adapter.getCount() > 0) {
            setPosition(0);
        } else {
            position = -1;
            valueView.setText("");
        }
    }

    public Object getSelectedItem() {

        // -1 is the no-item state that setAdapter leaves when the adapter is empty.
        if (position == -1) {
            return null;
        }

        return adapter.getItem(position);
    }

    /**
     * INSTANCE VARIABLES
     */
    public PickerAdapter adapter;
    public Button incrementButton;
    public Button decrementButton;
    public TextView valueView;
    /**
     * initViews sets this to 0 during construction, and setAdapter sets it to -1 for an empty
     * adapter.
     */
    public int position = -1;
    /**
     * A null value means no color has been taken from the adapter yet. updateLabel fills it, and
     * getTextColor prefers it while the picker is enabled.
     */
    public Integer labelColor;
    public boolean useColoredLabels = false;

    private int getPosition() {
        return position;
    }

    /**
     * METHODS
     */

    private void setUseColoredLabels(boolean colored){
        useColoredLabels = colored;
    }

    /**
     * When enabled, the adapter color is used if one was stored, otherwise black. When disabled,
     * the text is always dark gray, whatever labelColor holds.
     */
    private int getTextColor() {

        if (isEnabled()) {

            if (labelColor != null) {
                return labelColor;
            }

            return ColorResolver.getColor(getContext(), android.R.color.black);
        }

        return ColorResolver.getColor(getContext(), android.R.color.darker_gray);
    }

    /**
     * The index must lie between 0 and count minus 1. With 3 items, 2 is accepted and 3 throws
     * IndexOutOfBoundsException. Without an adapter the call throws IllegalStateException.
     */
    public void setPosition(int newPosition) throws IllegalStateException, IndexOutOfBoundsException {

        if (adapter == null) {
            throw new IllegalStateException();
        }

        if (newPosition < 0 || newPosition > adapter.getCount() - 1) {
            throw new IndexOutOfBoundsException();
        }

        position = newPosition;

        updateLabel();
    }

    /**
     * The buttons and the text view are toggled together. The text color comes from getTextColor,
     * so re-enabling brings back the last adapter color. initViews calls this before any adapter
     * exists, so it must only touch the views.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            incrementButton.setEnabled(true);
            decrementButton.setEnabled(true);
            valueView.setBackgroundColor(ColorResolver.getColor(getContext(), android.R.color.white));
            valueView.setTextColor(getTextColor());
            valueView.setEnabled(true);
        } else {
            incrementButton.setEnabled(false);
            decrementButton.setEnabled(false);
            valueView.setBackgroundColor(ColorResolver.getColor(getContext(), R.color.transparent_white));
            valueView.setTextColor(getTextColor());
            valueView.setEnabled(false);
        }

    }

    public void setError(String msg) {
        valueView.setError(msg);
    }

    public String getError() {
        CharSequence error = valueView.getError();
        return error == null ? null : error.toString();
    }

    /**
     * Stepping below 0 is undone without redrawing. From 0 it goes to -1, back to 0,
     * and the label stays as it was.
     */
    public final void decrement() {

        position--;

        if (position < 0) {
            position++;
        } else {
            updateLabel();
        }
    }

    /**
     * Stepping past the end is undone, just as in decrement. With 3 items at 2 it goes to 3, back
     * to 2, and nothing is redrawn. This needs a non-null adapter.
     */
    public final void increment() {

        position++;

        if (position > adapter.getCount() - 1) {
            position = adapter.getCount() - 1;
        } else {
            updateLabel();
        }
    }

    /**
     * The color is stored even while disabled but applied only when enabled, so a disabled picker
     * keeps its gray text until setEnabled(true) applies labelColor.
     */
    public final void updateLabel() {
        valueView.setText(adapter.getLabel(position));
        if (useColoredLabels) {
            labelColor = adapter.getColor(position);
            if (isEnabled()){
                valueView.setTextColor(labelColor);
            }
        }
    }

    /**
     * Event handlers.
     */

    @Override
    public void onFinishInflate() {
        // Android calls this only after inflating from XML, so a picker built in code gets no
        // button listeners here. Each listener receives this picker.
        super.onFinishInflate();
        decrementButton.setOnClickListener(new DecrementClickListener2(this));
        incrementButton.setOnClickListener(new DiscretePickerClickListener(this));
    }

    /**
     * Statics
     */

    public static void decrementPicker(DiscretePicker picker) {
        picker.decrement();
    }

    public static void incrementPicker(DiscretePicker picker) {
        picker.increment();
    }

    /**
     * CONSTRUCTORS
     */

    public final void initViews(Context context, AttributeSet attrs, int defStyle) {
        // Passing this as the root attaches the layout's children directly to the picker.
        View root = inflate(context, R.layout.discrete_picker, this);

        TypedArray attributes = context.obtainStyledAttributes(
                attrs, StyleableAttrs.DiscretePicker, defStyle, 0);

        // Index 0 is set before any adapter exists, so getSelectedItem is only meaningful after
        // setAdapter.
        position = 0;

        decrementButton = (Button) root.findViewById(R.id.discrete_decrement);
        incrementButton = (Button) root.findViewById(R.id.discrete_increment);

        valueView = (TextView) root.findViewById(R.id.discrete_textview);

        // set text view enabled/disabled
        setEnabled(attributes.getBoolean(0, true));
        // Read after the views are found. Styled index 0 is the enabled flag (default true), and
        // index 1 turns on colored labels (default false).
        setUseColoredLabels(attributes.getBoolean(1, false));

        // The TypedArray must be recycled once both values have been read.
        attributes.recycle();
    }

    public DiscretePicker(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public DiscretePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public DiscretePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }

    /**
     * OVERRIDES
     */
    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own state is restored, not its children's. The label is redrawn by
        // setPosition instead.
        dispatchThawSelfOnly(container);
    }

    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // State that is not a SavedState goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Unless the index is -1, the adapter must already be set and still hold it, or setPosition
        // throws.
        if (savedState.savedPosition != -1) {
            setPosition(savedState.savedPosition);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);

        // Saves -1 when the adapter is empty.
        ss.savedPosition = position;

        return ss;
    }

}

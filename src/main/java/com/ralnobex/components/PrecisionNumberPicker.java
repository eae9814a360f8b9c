/*
 * Decimal stepper widget with the same button and text layout as the integer picker, where
 * stepping, parsing, rounding and formatting are all handed to a DisplayTypeFormatter from the
 * chart library. setDisplayType sets the display type and min move on a new formatter; initViews
 * only installs a default for type 0. The button handlers and the text watcher are attached in
 * onFinishInflate. The display type, min move and value string survive configuration changes
 * through the nested saved state.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DisplayTypeFormatter;
import com.ralnobex.chartlib.swig.IncrementBehavior;

import unnamed.ColorResolver;
import unnamed.Picker;
import unnamed.PrecisionSavedStateCreator;
import unnamed.PrecisionTextWatcher;
import unnamed.StringUtils;
import unnamed.StyleableAttrs;

public class PrecisionNumberPicker extends LinearLayout implements Picker {

    public Button decrementButton;
    public Callbacks listener;
    public Button incrementButton;
    public EditText valueEditText;
    /**
     * Parsed number; getValue gives its ToString form, while the text and getDisplayValue use the
     * formatter's user-editable form, so the two strings can differ.
     */
    public Decimal value = new Decimal(0);
    public DisplayTypeFormatter formatter = null;
    public String minMove;
    public int displayType = 0;
    /**
     * initViews sets this to true at its end, so decrement allows negatives unless
     * setAllowNegativeValues(false) is called.
     */
    public boolean allowNegative;

    public PrecisionNumberPicker(Context context) {
        super(context);

        initViews(context, null, 0);
    }

    public PrecisionNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs, 0);
    }

    public PrecisionNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context, attrs, defStyle);
    }


    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    public boolean isZero() {
        // Compare(zero, value) is positive when zero is larger, so isNegative is true for values
        // below zero and isZero only for exact equality.
        return Decimal.Compare(Decimal.getZero(), value) == 0;
    }

    public boolean isNegative() {
        return Decimal.Compare(Decimal.getZero(), value) > 0;
    }

    public boolean isEmpty() {
        return (valueEditText.getText().length() == 0);
    }

    public boolean getAllowNegativeValues() {
        return allowNegative;
    }

    public String getDisplayValue() {
        return formatter.UserEditableString(value);
    }

    public String getError() {
        CharSequence error = valueEditText.getError();
        return error == null ? null : error.toString();
    }

    public void setError(final String errorString) {
        valueEditText.setError(errorString);
    }

    public final void moveCursorToEnd() {
        valueEditText.post(new Runnable() {
            public void run() {
                valueEditText.setSelection(valueEditText.getText().length());
            }
        });
    }

    public String getValue() {
        return value.ToString();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (formatter != null) {
            valueEditText.setText(formatter.UserEditableString(value));
        } else {
            valueEditText.setText("0");
        }

        // Decrement reports onStart and increment reports onStop to the listener before the value
        // changes; each then clears the error.
        decrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStart();
                }
                decrement();
                setError(null);
            }
        });

        incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStop();
                }
                increment();
                setError(null);
            }
        });

        // The watcher is attached after the initial text is written, so it does not see that
        // write.
        valueEditText.addTextChangedListener(new PrecisionTextWatcher(this));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof PrecisionSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        PrecisionSavedState ss = (PrecisionSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());


        //We must do this first since value depends on valid min move and formatter
        if (!StringUtils.isEmpty(ss.minMove)) {
            setDisplayType(ss.displayType, ss.minMove);
        }

        // setValue parses with the restored formatter and rewrites the text; an empty saved value
        // resets to zero with a blank field.
        setValue(ss.value);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        PrecisionSavedState ss = new PrecisionSavedState(superState);
        // The Decimal's ToString is saved, not the text on screen.
        ss.value = getValue();
        ss.minMove = minMove;
        ss.displayType = displayType;
        return ss;
    }


    public void setAllowNegativeValues(boolean allowNegativeValues) {
        allowNegative = allowNegativeValues;
    }

    public void setDisplayType(int displayType, String minMove) {
        // Passes false for the formatter's own negative flag; that flag is separate from the
        // allowNegative field that decrement checks.
        setDisplayType(displayType, minMove, false);
    }

    public void setDisplayValue(String userString) {
        // Updates only the field; the text on screen is not rewritten.
        this.value = formatter.NumberFromString(userString);
    }

    @Override
    public boolean isEnabled() {
        // Reports enabled only when both buttons are, whatever the text field or the base view's
        // own flag say.
        return incrementButton.isEnabled() && decrementButton.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        incrementButton.setEnabled(enabled);
        decrementButton.setEnabled(enabled);
        valueEditText.setBackgroundColor(enabled ? ColorResolver.getColor(getContext(), android.R.color.white) : ColorResolver.getColor(getContext(), R.color.transparent_white));
        valueEditText.setTextColor(enabled ? ColorResolver.getColor(getContext(), android.R.color.black) : ColorResolver.getColor(getContext(), android.R.color.darker_gray));
        valueEditText.setEnabled(enabled);
    }

    public void setListener(Callbacks listener) {
        this.listener = listener;
    }


    /**
     * Codes 0 to 3 map to Normal, JP01, JP02 and JP03; any other code keeps Normal.
     */
    public void setTickSize(int tickSize) {
        IncrementBehavior incrementBehavior = IncrementBehavior.Normal;

        switch (tickSize) {
            case 0:
                incrementBehavior = IncrementBehavior.Normal;
                break;
            case 1:
                incrementBehavior = IncrementBehavior.JP01;
                break;
            case 2:
                incrementBehavior = IncrementBehavior.JP02;
                break;
            case 3:
                incrementBehavior = IncrementBehavior.JP03;
                break;
        }

        // This applies to the current formatter only; setDisplayType builds a new one, so the tick
        // size has to be set again after it.
        formatter.SetIncrementBehavior(incrementBehavior);
    }

    public void setValue(String newValue) {
        // Empty input resets the value to zero and blanks the text.
        if(StringUtils.isEmpty(newValue)){
            value = new Decimal(0);
            valueEditText.setText("");
        }else {
            value = formatter.NumberFromString(newValue);
            // The field keeps the parsed value, while the text shows it after
            // RoundToNearestMinMove.
            valueEditText.setText(formatter.UserEditableString(formatter.RoundToNearestMinMove(value)));
        }
        moveCursorToEnd();
    }


    public void setDisplayType(int displayType, String minMove, boolean allowNegativeValues) {
        // A new formatter replaces the old one on each call, which drops any increment behavior
        // set before.
        formatter = new DisplayTypeFormatter(displayType);
        formatter.SetMinMove(new Decimal(minMove));
        formatter.SetAllowsNegativeValues(allowNegativeValues);
        this.minMove = minMove;
        this.displayType = displayType;
    }

    public void decrement() {
        value = formatter.DecrementValue(value);
        // A step that lands below zero is clamped to exactly zero when negatives are off;
        // increment has no matching bound.
        if (!allowNegative && Decimal.Compare(value, Decimal.getZero()) < 0) {
            value = Decimal.getZero();
        }

        valueEditText.setText(formatter.UserEditableString(value));
        moveCursorToEnd();
    }

    public void increment() {
        value = formatter.IncrementValue(value);
        valueEditText.setText(formatter.UserEditableString(value));
        moveCursorToEnd();
    }

    public final void initViews(Context context, AttributeSet attrs, int defStyle) {
        // The same attribute indices as the integer picker: 0 for enabled, 1 for the initial
        // value, 2 for the flat layout; no step attribute is read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.NumberPicker, defStyle, 0);
        View theView;

        if (a.getBoolean(2, false)) {
            theView = inflate(context, R.layout.flat_number_picker, this);
        } else {
            theView = inflate(context, R.layout.number_picker, this);
        }

        decrementButton = theView.findViewById(R.id.number_decrement);
        incrementButton = theView.findViewById(R.id.number_increment);
        valueEditText = theView.findViewById(R.id.number_textview);
        // Default formatter for type 0 with no min move set; an initial value from XML is parsed
        // and rounded with it.
        formatter = new DisplayTypeFormatter(this.displayType);
        setEnabled(a.getBoolean(0, true));

        String valueString = a.getString(1);
        if (valueString != null) {
            setValue(valueString);
        }

        // This runs after the XML value is applied, so it overrides the field default of false for
        // every inflated or constructed picker.
        allowNegative = true;
        a.recycle();
    }

    public static class PrecisionSavedState extends BaseSavedState {
        /**
         * Android finds this static CREATOR field to rebuild the state from a Parcel.
         */
        public static final Creator CREATOR = new PrecisionSavedStateCreator();

        public String value;
        public String minMove;
        public int displayType;

        public PrecisionSavedState(Parcelable superState) {
            super(superState);
        }

        public PrecisionSavedState(Parcel in) {
            super(in);
            // Reads must follow the write order: value, min move, then display type; either string
            // can be null when nothing was set.
            value = in.readString();
            minMove = in.readString();
            displayType = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(value);
            out.writeString(minMove);
            out.writeInt(displayType);
        }
    }
}

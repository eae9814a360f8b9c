/*
 * Integer stepper widget: a decrement button, an increment button and an editable text field come
 * from an inflated layout, and increment and decrement move an int field by a fixed step and write
 * the result back as text. Two boolean flags decide whether zero is skipped and whether decrement
 * may go below zero. The constructors all run initViews once, which reads the styled attributes
 * and wires the buttons; every other method relies on the three view fields it sets. Value and
 * step survive configuration changes through the nested saved-state class, while the child views
 * are kept out of the save/restore pass.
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

import unnamed.ColorResolver;
import unnamed.DecrementClickListener;
import unnamed.NumberPickerTextWatcher;
import unnamed.NumberSavedStateCreator;
import unnamed.Picker;
import unnamed.StyleableAttrs;

public class NumberPicker extends LinearLayout implements Picker {
    public Button decrementButton;
    public Callbacks listener;
    public Button incrementButton;

    public EditText valueEditText;

    /**
     * Current number. Among the methods shown, only increment, decrement, initViews and
     * onRestoreInstanceState assign it; setValue writes only the text.
     */
    public int value = 0;
    /**
     * Amount added or removed per click; at the default of zero both buttons leave the value
     * unchanged until a step comes from XML or setStepAmount.
     */
    public int stepAmount = 0;
    public boolean skipZero = false;
    public boolean allowNegative = false;

    public NumberPicker(Context context) {
        super(context);

        initViews(context, null, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context, attrs, defStyle);
    }

    /**
     * Blocks typing and the soft keyboard while the buttons still work; a later setEnabled(true)
     * turns the enabled flag back on but not clickable or focusable.
     */
    public void lockTextInput(){
        valueEditText.setEnabled(false);
        valueEditText.setClickable(false);
        valueEditText.setFocusable(false);
        valueEditText.setShowSoftInputOnFocus(false);
    }

    /**
     * With step 5 and skipZero, -5 becomes 0 and then 5, so zero is stepped over; there is no
     * upper bound here.
     */
    public void increment() {
        value += stepAmount;
        if (skipZero && value == 0) {
            value += stepAmount;
        }
        valueEditText.setText(String.valueOf(value));
        moveCursorToEnd();
    }

    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    public boolean isEmpty() {
        return (valueEditText.getText().length() == 0);
    }

    public String getDisplayValue() {
        return valueEditText.getText().toString();
    }

    public String getError() {
        CharSequence error = valueEditText.getError();
        return error == null ? null : error.toString();
    }

    public void setError(final String errorString) {
        valueEditText.setError(errorString);
    }

    public int getStepAmount() {
        return stepAmount;
    }

    public int getValue() {
        return value;
    }

    /**
     * Posting defers the selection to a later pass of the UI thread, after the text just set has
     * been applied.
     */
    public final void moveCursorToEnd() {
        valueEditText.post(new Runnable() {
            public void run() {
                valueEditText.setSelection(valueEditText.getText().length());
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state this class did not produce goes straight to the superclass.
        if (!(state instanceof NumberSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        NumberSavedState ss = (NumberSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // The step is restored first, then the field is assigned, because setValue below writes
        // only the text and moves the cursor.
        setStepAmount(ss.stepAmount);
        value = ss.value;
        setValue(ss.value);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        NumberSavedState ss = new NumberSavedState(superState);
        ss.value = value;
        ss.stepAmount = stepAmount;

        return ss;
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
     * The field is assigned before the check, so a negative amount is already stored when
     * IllegalStateException is thrown.
     */
    public void setStepAmount(int stepAmount) {
        this.stepAmount = stepAmount;
        if (this.stepAmount < 0) {
            throw new IllegalStateException();
        }
    }

    public void setValue(int value) {

        valueEditText.setText(Integer.toString(value));
        moveCursorToEnd();

    }

    /**
     * With step 5 from a value of 3: without allowNegative or skipZero it gives -2, clamped to 0;
     * with skipZero only, -2 plus 5 goes back to 3; with both flags, a value of 5 reaches 0 and
     * moves on to -5.
     */
    public void decrement() {
        this.value -= stepAmount;
        if (allowNegative && skipZero && value == 0) {
            this.value -= stepAmount;
        } else if (!allowNegative) {
            if (!skipZero && this.value < 0) {
                this.value = 0;
            } else if (skipZero && this.value < 0) {
                this.value += stepAmount;
            }
        }
        valueEditText.setText(String.valueOf(value));
        moveCursorToEnd();
    }

    /**
     * With both flags set, step 5 takes 5 straight to -5 on decrement and -5 to 5 on increment.
     */
    public void enableNegativeAndZeroSkip(){
        skipZero = true;
        allowNegative = true;
    }

    /**
     * Attribute indices are 0 for enabled (default true), 1 for the initial value, 2 for the flat
     * layout (default false) and 3 for the step amount.
     */
    public final void initViews(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.NumberPicker, defStyle, 0);
        View theView;

        if (a.getBoolean(2, false)) {
            theView = inflate(context, R.layout.flat_number_picker, this);
        } else {
            theView = inflate(context, R.layout.number_picker, this);
        }

        String stepAmountString = a.getString(3);
        if (stepAmountString != null) {
            // Only NumberFormatException is caught, so a negative step attribute throws out of the
            // constructor.
            try {
                setStepAmount(Integer.parseInt(stepAmountString));
            } catch (NumberFormatException e) {
                // Invalid values keep the default
            }
        }

        String valueString = a.getString(1);
        if (valueString != null) {
            try {
                value = Integer.parseInt(valueString);
            } catch (NumberFormatException e) {
                // Invalid values keep the default
            }
        }

        decrementButton = theView.findViewById(R.id.number_decrement);
        incrementButton = theView.findViewById(R.id.number_increment);
        valueEditText = theView.findViewById(R.id.number_textview);
        // This must follow the three lookups, because setEnabled touches both buttons and the text
        // field.
        setEnabled(a.getBoolean(0, true));

        // The watcher is attached before the initial text is written, so that write reaches it
        // too.
        valueEditText.addTextChangedListener(new NumberPickerTextWatcher(this));

        valueEditText.setText(String.valueOf(value));

        decrementButton.setOnClickListener(new DecrementClickListener(this));
        // The listener gets onStop before the value changes and onResume after it; the error is
        // then cleared.
        incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStop();
                }
                increment();
                if (listener != null) {
                    listener.onResume();
                }
                setError(null);
            }
        });

        a.recycle();
    }

    /**
     * Only the int value and step are kept; the text and the two flags are not saved.
     */
    public static class NumberSavedState extends BaseSavedState {
        public int value;
        public int stepAmount;

        public NumberSavedState(Parcelable superState) {
            super(superState);
        }

        public NumberSavedState(Parcel in) {
            super(in);
            value = in.readInt();
            stepAmount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The order of writes must match the reads in the Parcel constructor: value, then
            // step.
            out.writeInt(value);
            out.writeInt(stepAmount);
        }

        /**
         * Android finds this static CREATOR field to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<NumberSavedState> CREATOR = new NumberSavedStateCreator();
    }
}

package unnamed;

import com.ralnobex.MobileTrading.R;

/** The attribute sets that the custom views read by index (see values/ui_core.xml). */
public final class StyleableAttrs {
    private StyleableAttrs() {
    }

    /** 0 bold, 1 font file, 2 italic, 3 light. */
    public static final int[] TSTextView = R.styleable.TSTextView;
    public static final int[] TSEditText = R.styleable.TSEditText;
    public static final int[] TSButton = R.styleable.TSButton;
    /** 0 enabled, 1 initial value, 2 flat, 3 step amount. */
    public static final int[] NumberPicker = R.styleable.TSNumberPicker;
    /** 0 enabled, 1 coloured labels. */
    public static final int[] DiscretePicker = R.styleable.DiscretePicker;
    /** 0, 1, 2: texts of the three views. */
    public static final int[] MultiLevelPricingView = R.styleable.MultiLevelPricingView;
    /** 0 off text, 1 on text. */
    public static final int[] OnOffSwitch = R.styleable.OnOffSwitch;
    /** 1 left columns gravity right, 2 resizable columns, 3 right columns centred, 4 selection mode. */
    public static final int[] GridedListView = R.styleable.GridedListView;
    /** 0 most legs. */
    public static final int[] TSPillConnectedButtonGroup = R.styleable.TSPillConnectedButtonGroup;
    public static final int[] TSPillTradeGroup = R.styleable.TSPillTradeGroup;
}

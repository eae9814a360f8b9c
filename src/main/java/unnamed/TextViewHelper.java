/*
 * Applies XML text styling to a TextView: it resolves compound drawable tints, the text appearance
 * (all caps, colors, zero text size, typeface) and auto-size settings, and forwards the auto-size
 * calls to an AutoSizeHelper. loadFromAttributes runs at inflation and fills the tint and typeface
 * fields that applyCompoundDrawablesTints and later calls read. The typeface and style fields are
 * shared state: applyFontFromAttributes writes them, loadFromAttributes and applyTextAppearance
 * push them to the view, and onFontRetrieved replaces the typeface when a fetched font arrives
 * while pendingFontRequest is set.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TextViewHelper {
    public final AutoSizeHelper autoSize;
    /**
     * Each tint field is for one compound drawable slot. It stays null when the XML has no
     * drawable for that slot or the TintManager has no tint list for it, and null slots are
     * skipped when tinting.
     */
    public TintInfo drawableBottomTint;
    public TintInfo drawableEndTint;
    public TintInfo drawableLeftTint;

    public TintInfo drawableRightTint;
    public TintInfo drawableStartTint;
    public TintInfo drawableTopTint;
    /**
     * Set when getFont returned no typeface. While it is set, onFontRetrieved applies an arriving
     * font. A legacy android:typeface attribute clears it.
     */
    public boolean pendingFontRequest;
    /**
     * Style flags from android:textStyle. The current value is the default for the next read, so
     * an appearance without textStyle keeps the earlier style.
     */
    public int style = 0;
    /**
     * The typeface resolved from the latest attributes, or null when none was resolved. Only a
     * non-null value is pushed to the view, together with style.
     */
    public Typeface typeface;
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
        this.autoSize = new AutoSizeHelper(view);
    }

    @SuppressLint("NewApi")
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = this.view.getContext();
        TintManager tintManager = TintManager.get();
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, Styleable.AppCompatTextHelper, defStyleAttr, 0);
        // -1 means the view has no textAppearance reference, which skips the appearance pass
        // below.
        int ap = typedArray.getResourceId(Styleable.AppCompatTextHelper_android_textAppearance, -1);
        // Drawable resource ids are read here only to look up their tint lists.
        if (typedArray.hasValue(Styleable.AppCompatTextHelper_android_drawableLeft)) {
            this.drawableLeftTint = createTintInfo(context, tintManager, typedArray.getResourceId(Styleable.AppCompatTextHelper_android_drawableLeft, 0));
        }
        if (typedArray.hasValue(Styleable.AppCompatTextHelper_android_drawableTop)) {
            this.drawableTopTint = createTintInfo(context, tintManager, typedArray.getResourceId(Styleable.AppCompatTextHelper_android_drawableTop, 0));
        }
        if (typedArray.hasValue(Styleable.AppCompatTextHelper_android_drawableRight)) {
            this.drawableRightTint = createTintInfo(context, tintManager, typedArray.getResourceId(Styleable.AppCompatTextHelper_android_drawableRight, 0));
        }
        if (typedArray.hasValue(Styleable.AppCompatTextHelper_android_drawableBottom)) {
            this.drawableBottomTint = createTintInfo(context, tintManager, typedArray.getResourceId(Styleable.AppCompatTextHelper_android_drawableBottom, 0));
        }

        // Start and end drawables are read only on API 17 and up, the same level at which
        // applyCompoundDrawablesTints reads relative drawables.
        if (Build.VERSION.SDK_INT >= 17) {
            if (typedArray.hasValue(Styleable.AppCompatTextHelper_android_drawableStart)) {
                this.drawableStartTint = createTintInfo(context, tintManager, typedArray.getResourceId(Styleable.AppCompatTextHelper_android_drawableStart, 0));
            }
            if (typedArray.hasValue(Styleable.AppCompatTextHelper_android_drawableEnd)) {
                this.drawableEndTint = createTintInfo(context, tintManager, typedArray.getResourceId(Styleable.AppCompatTextHelper_android_drawableEnd, 0));
            }
        }
        typedArray.recycle();
        // With a password transformation, textAllCaps is ignored in both passes, because
        // setAllCaps installs its own transformation method, which would replace the password one.
        boolean hasPwdTm = this.view.getTransformationMethod() instanceof PasswordTransformationMethod;
        boolean allCapsSet = false;
        ColorStateList textColor = null;
        ColorStateList textColorHint = null;
        ColorStateList textColorLink = null;
        boolean allCaps = false;
        // There are two passes: first the referenced textAppearance, then the view's own
        // attributes. The second pass overwrites any value it also sets. For example, if the
        // appearance sets allCaps true and the view sets false, allCaps ends false.
        if (ap != -1) {
            typedArray = TintTypedArray.obtainStyledAttributes(context, ap, Styleable.TextAppearance);
            if (!hasPwdTm && typedArray.hasValue(Styleable.TextAppearance_textAllCaps)) {
                allCapsSet = true;
                allCaps = typedArray.getBoolean(Styleable.TextAppearance_textAllCaps, false);
            }
            applyFontFromAttributes(context, typedArray);
            // Below API 23 the colors are collected and applied by hand after both passes. On
            // newer platforms this method leaves them alone.
            if (Build.VERSION.SDK_INT < 23) {
                if (typedArray.hasValue(Styleable.TextAppearance_android_textColor)) {
                    textColor = typedArray.getColorStateList(Styleable.TextAppearance_android_textColor);
                }
                if (typedArray.hasValue(Styleable.TextAppearance_android_textColorHint)) {
                    textColorHint = typedArray.getColorStateList(Styleable.TextAppearance_android_textColorHint);
                }
                if (typedArray.hasValue(Styleable.TextAppearance_android_textColorLink)) {
                    textColorLink = typedArray.getColorStateList(Styleable.TextAppearance_android_textColorLink);
                }
            }
            typedArray.recycle();
        }
        typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, Styleable.TextAppearance, defStyleAttr, 0);
        if (!hasPwdTm && typedArray.hasValue(Styleable.TextAppearance_textAllCaps)) {
            allCapsSet = true;
            allCaps = typedArray.getBoolean(Styleable.TextAppearance_textAllCaps, false);
        }
        if (Build.VERSION.SDK_INT < 23) {
            if (typedArray.hasValue(Styleable.TextAppearance_android_textColor)) {
                textColor = typedArray.getColorStateList(Styleable.TextAppearance_android_textColor);
            }
            if (typedArray.hasValue(Styleable.TextAppearance_android_textColorHint)) {
                textColorHint = typedArray.getColorStateList(Styleable.TextAppearance_android_textColorHint);
            }
            if (typedArray.hasValue(Styleable.TextAppearance_android_textColorLink)) {
                textColorLink = typedArray.getColorStateList(Styleable.TextAppearance_android_textColorLink);
            }
        }
        // On API 28 and up, an explicit textSize of zero is forced onto the view in unit 0, which
        // is pixels.
        if (Build.VERSION.SDK_INT >= 28 && typedArray.hasValue(Styleable.TextAppearance_android_textSize) && typedArray.getDimensionPixelSize(Styleable.TextAppearance_android_textSize, -1) == 0) {
            this.view.setTextSize(0, 0.0f);
        }
        // Font attributes set on the view itself win over the appearance's because they are read
        // second.
        applyFontFromAttributes(context, typedArray);
        typedArray.recycle();
        // Only colors actually found are applied; null keeps the view's existing colors.
        if (textColor != null) {
            this.view.setTextColor(textColor);
        }
        if (textColorHint != null) {
            this.view.setHintTextColor(textColorHint);
        }
        if (textColorLink != null) {
            this.view.setLinkTextColor(textColorLink);
        }
        if (!hasPwdTm && allCapsSet) {
            setAllCapsText(allCaps);
        }
        // The typeface is applied once, after both passes, with the style gathered by
        // applyFontFromAttributes.
        if (this.typeface != null) {
            this.view.setTypeface(this.typeface, this.style);
        }
        this.autoSize.loadFromAttributes(attrs, defStyleAttr);
        // This applies when the platform has uniform auto-size and a type is configured. Then the
        // helper's resolved settings go to the TextView itself: a view granularity other than -1
        // selects the min/max/step form, otherwise the preset size list is used. An empty list
        // leaves the view unchanged.
        if (PlatformConfig.SUPPORTS_UNIFORM_AUTO_SIZE && this.autoSize.getAutoSizeTextType() != 0) {
            int[] sizes = this.autoSize.getAutoSizeTextAvailableSizes();
            if (sizes.length > 0) {
                if (this.view.getAutoSizeStepGranularity() != -1.0f) {
                    this.view.setAutoSizeTextTypeUniformWithConfiguration(this.autoSize.getAutoSizeMinTextSize(), this.autoSize.getAutoSizeMaxTextSize(), this.autoSize.getAutoSizeStepGranularity(), 0);
                } else {
                    this.view.setAutoSizeTextTypeUniformWithPresetSizes(sizes, 0);
                }
            }
        }
        TintTypedArray textViewAttrs = TintTypedArray.obtainStyledAttributes(context, attrs, Styleable.AppCompatTextView);
        // -1 marks an absent dimension, so only attributes present in XML reach TextViewCompat.
        int firstBaselineToTopHeight = textViewAttrs.getDimensionPixelSize(Styleable.AppCompatTextView_firstBaselineToTopHeight, -1);
        int lastBaselineToBottomHeight = textViewAttrs.getDimensionPixelSize(Styleable.AppCompatTextView_lastBaselineToBottomHeight, -1);
        int lineHeight = textViewAttrs.getDimensionPixelSize(Styleable.AppCompatTextView_lineHeight, -1);
        textViewAttrs.recycle();
        if (firstBaselineToTopHeight != -1) {
            TextViewCompat.setFirstBaselineToTopHeight(this.view, firstBaselineToTopHeight);
        }
        if (lastBaselineToBottomHeight != -1) {
            TextViewCompat.setLastBaselineToBottomHeight(this.view, lastBaselineToBottomHeight);
        }
        if (lineHeight != -1) {
            TextViewCompat.setLineHeight(this.view, lineHeight);
        }
    }

    public void autoSizeIfNeeded() {
        this.autoSize.autoSizeIfNeeded();
    }

    public int getAutoSizeMinTextSize() {
        return this.autoSize.getAutoSizeMinTextSize();
    }

    public int getAutoSizeMaxTextSize() {
        return this.autoSize.getAutoSizeMaxTextSize();
    }

    public int getAutoSizeStepGranularity() {
        return this.autoSize.getAutoSizeStepGranularity();
    }

    public int[] getAutoSizeTextAvailableSizes() {
        return this.autoSize.getAutoSizeTextAvailableSizes();
    }

    public int getAutoSizeTextType() {
        return this.autoSize.getAutoSizeTextType();
    }

    public boolean isAutoSizeEnabled() {
        return this.autoSize.isAutoSizeEnabled();
    }

    public final void setRawTextSize(int unit, float size) {
        this.autoSize.onTextSizeChanged(unit, size);
    }

    public final void applyFontFromAttributes(Context context, TintTypedArray attrs) {

        // Style defaults to the current field, so an appearance without textStyle keeps the
        // earlier style.
        this.style = attrs.getInt(Styleable.TextAppearance_android_textStyle, this.style);
        // fontFamily in either namespace takes precedence over android:typeface. When both
        // fontFamily attributes exist, the app one is used.
        boolean hasFontAttrs = attrs.hasValue(Styleable.TextAppearance_android_fontFamily) || attrs.hasValue(Styleable.TextAppearance_fontFamily);
        int fontFamilyId;
        if (hasFontAttrs) {
            this.typeface = null;
            fontFamilyId = attrs.hasValue(Styleable.TextAppearance_fontFamily) ? Styleable.TextAppearance_fontFamily : Styleable.TextAppearance_android_fontFamily;
            // Restricted contexts skip resource font loading and go straight to the name-based
            // fallback.
            if (!context.isRestricted()) {
                // The callback holds the view only weakly, so a pending font fetch doesn't keep
                // the view alive.
                final WeakReference<TextView> textViewWeak = new WeakReference<>(this.view);
                WeakFontCallback fontCallback = new WeakFontCallback(this, textViewWeak);
                try {
                    this.typeface = attrs.getFont(fontFamilyId, this.style, fontCallback);
                    // getFont may return null while the font is fetched later. The pending flag
                    // then lets onFontRetrieved apply the result.
                    this.pendingFontRequest = this.typeface == null;
                } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                }
            }
            // This is also reached when getFont threw. The attribute is then read as a family name
            // and passed to Typeface.create, and a missing string leaves typeface null. The
            // pending flag isn't cleared here, so a later fetched font still replaces this
            // fallback.
            if (this.typeface == null) {
                String fontFamilyName = attrs.getString(fontFamilyId);
                if (fontFamilyName != null) {
                    this.typeface = Typeface.create(fontFamilyName, this.style);
                    return;
                }
                return;
            }
            return;
        }
        // Without fontFamily, the android:typeface enum picks a system family: 1 is sans serif, 2
        // is serif, 3 is monospace. Any other value leaves typeface unchanged.
        if (attrs.hasValue(Styleable.TextAppearance_android_typeface)) {
            this.pendingFontRequest = false;
            switch (attrs.getInt(Styleable.TextAppearance_android_typeface, 1)) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    return;
                case 2:
                    this.typeface = Typeface.SERIF;
                    return;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Invoked through the font callback; it does nothing unless a request is pending. The font is
     * stored even if the view has already been collected.
     */
    public void onFontRetrieved(WeakReference<TextView> textViewWeak, Typeface typeface) {
        if (this.pendingFontRequest) {
            this.typeface = typeface;
            TextView textView = textViewWeak.get();
            if (textView != null) {
                textView.setTypeface(typeface, this.style);
            }
        }
    }

    /**
     * Applies a text appearance set at runtime. Unlike loadFromAttributes, it applies textAllCaps
     * even on password fields and checks for a zero text size on every API level.
     */
    public void applyTextAppearance(Context context, int resId) {
        TintTypedArray appearance = TintTypedArray.obtainStyledAttributes(context, resId, Styleable.TextAppearance);
        if (appearance.hasValue(Styleable.TextAppearance_textAllCaps)) {
            setAllCapsText(appearance.getBoolean(Styleable.TextAppearance_textAllCaps, false));
        }
        if (Build.VERSION.SDK_INT < 23 && appearance.hasValue(Styleable.TextAppearance_android_textColor)) {
            ColorStateList colors = appearance.getColorStateList(Styleable.TextAppearance_android_textColor);
            if (colors != null) {
                this.view.setTextColor(colors);
            }
        }
        if (appearance.hasValue(Styleable.TextAppearance_android_textSize) && appearance.getDimensionPixelSize(Styleable.TextAppearance_android_textSize, -1) == 0) {
            this.view.setTextSize(0, 0.0f);
        }
        applyFontFromAttributes(context, appearance);
        appearance.recycle();
        if (this.typeface != null) {
            this.view.setTypeface(this.typeface, this.style);
        }
    }

    public void setAllCapsText(boolean allCaps) {
        this.view.setAllCaps(allCaps);
    }

    /**
     * Absolute slots come from getCompoundDrawables in left, top, right, bottom order. Relative
     * slots come from getCompoundDrawablesRelative, where index 0 is start and 2 is end. Tinting
     * uses the view's current drawable state, so state-based tint lists pick the color for that
     * state.
     */
    public void applyCompoundDrawablesTints() {
        if (!(this.drawableLeftTint == null && this.drawableTopTint == null && this.drawableRightTint == null && this.drawableBottomTint == null)) {
            Drawable[] compoundDrawables = this.view.getCompoundDrawables();
            applyCompoundDrawableTint(compoundDrawables[0], this.drawableLeftTint);
            applyCompoundDrawableTint(compoundDrawables[1], this.drawableTopTint);
            applyCompoundDrawableTint(compoundDrawables[2], this.drawableRightTint);
            applyCompoundDrawableTint(compoundDrawables[3], this.drawableBottomTint);
        }
        if (Build.VERSION.SDK_INT >= 17 && (this.drawableStartTint != null || this.drawableEndTint != null)) {
            Drawable[] compoundDrawables = this.view.getCompoundDrawablesRelative();
            applyCompoundDrawableTint(compoundDrawables[0], this.drawableStartTint);
            applyCompoundDrawableTint(compoundDrawables[2], this.drawableEndTint);
        }
    }

    public final void applyCompoundDrawableTint(Drawable drawable, TintInfo info) {
        if (drawable != null && info != null) {
            TintManager.tintDrawable(drawable, info, this.view.getDrawableState());
        }
    }

    /**
     * Returns null when the TintManager has no tint list for the drawable, which leaves that slot
     * untinted.
     */
    public static TintInfo createTintInfo(Context context, TintManager tintManager, int drawableId) {
        ColorStateList tintList = tintManager.getTintList(context, drawableId);
        if (tintList != null) {
            TintInfo tintInfo = new TintInfo();
            tintInfo.hasTintList = true;
            tintInfo.tintList = tintList;
            return tintInfo;
        }
        return null;
    }



    /**
     * Layout triggers resizing only when the platform lacks uniform auto-size; otherwise
     * loadFromAttributes has already configured the TextView to do it.
     */
    public void autoSizeOnLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!PlatformConfig.SUPPORTS_UNIFORM_AUTO_SIZE) {
            autoSizeIfNeeded();
        }
    }

    /**
     * An explicit size reaches the helper only when both the platform and the helper have
     * auto-size off.
     */
    public void onTextSizeChanged(int unit, float size) {
        if (!PlatformConfig.SUPPORTS_UNIFORM_AUTO_SIZE && !isAutoSizeEnabled()) {
            setRawTextSize(unit, size);
        }
    }

    public void setAutoSizeTextType(int sizeTextType) {
        this.autoSize.setAutoSizeTextType(sizeTextType);
    }

    public void setAutoSizeConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) throws IllegalArgumentException {
        this.autoSize.setAutoSizeConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    }

    public void setAutoSizePresets(int[] presetSizes, int unit) throws IllegalArgumentException {
        this.autoSize.setAutoSizePresets(presetSizes, unit);
    }
}

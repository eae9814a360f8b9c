/*
 * Two-position switch drawn as a slanted bar. A background parallelogram in the seal color holds a
 * half-width band that sits on the left half for on and the right half for off, and the band's
 * color blends from the live color to the sim color as it moves. A click toggles the state,
 * setOnOffState stores it, and animateToState either runs the animator or draws the end position
 * at once; every layout pass redraws the current end position without animation. Each draw
 * replaces the inner layout's background with a new bitmap and reports to the StateListener. The
 * Paint and the three colors are static, so all instances share them and each constructor resets
 * them.
 */
package com.ralnobex.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

import unnamed.AnimationUpdateListener;
import unnamed.ColorResolver;
import unnamed.LayoutChangeListener;
import unnamed.StyleableAttrs;

public class OnOffSwitch extends LinearLayout implements View.OnClickListener {

    public enum SwitchState {
        SWITCH_STATE_OFF,
        SWITCH_STATE_ON
    }

    public interface StateListener {
        void onStateChanged();
        void onColorChanged(int color);
    }

    public static final Paint paint = new Paint();
    public static int liveEnvironmentColor;
    public static int simEnvironmentColor;
    public static int sealColor;

    /**
     * Null until setOnOffState is first called; animateToState treats null the same as off.
     */
    public SwitchState onOffState;
    public StateListener stateListener;
    public ValueAnimator animator;
    public final View switchLayout;

    public OnOffSwitch(Context context) {
        this(context, null);
    }

    public OnOffSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnOffSwitch(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed to super; it is used only for the styled attributes.
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        liveEnvironmentColor = getColor(R.color.live_environment_green);
        simEnvironmentColor = getColor(R.color.sim_environment_blue);
        sealColor = getColor(R.color.seal);

        inflate(context, R.layout.on_off_switch, this);

        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.OnOffSwitch, defStyle, 0);

        String offString = a.getString(0);
        String onString = a.getString(1);

        // A missing label attribute falls back to the off or on string resource.
        if (offString == null) {
            offString = context.getString(R.string.off);
        }

        if (onString == null) {
            onString = context.getString(R.string.on);
        }

        switchLayout = findViewById(R.id.switch_layout);

        switchLayout.addOnLayoutChangeListener(new LayoutChangeListener(this));

        TextView offTextView = findViewById(R.id.offTextView);
        TextView onTextView = findViewById(R.id.onTextView);

        onTextView.setText(onString);
        offTextView.setText(offString);

        setupAnimator();
        setOnClickListener(this);

        a.recycle();
    }

    public final int getColor(int color) {
        return ColorResolver.getColor(getContext(), color);
    }

    public final void setupAnimator() {
        // Runs from 0 to 100 over 350 ms with ease-in-out; animateToState plays it forward for off
        // and in reverse for on.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(350);
        animator.addUpdateListener(new AnimationUpdateListener(this));
    }

    public void setOnOffState(SwitchState state, boolean animated) {
        onOffState = state;
        animateToState(animated);
    }

    public SwitchState getOnOffState() {
        return onOffState;
    }

    public final void animateToState(boolean animated) {
        // Cancelling first stops any running animation before a new direction or a direct draw.
        if (animator != null) {
            animator.cancel();
        }

        if (onOffState == SwitchState.SWITCH_STATE_ON) {
            if (animator != null && animated) {
                animator.reverse();
            } else {
                drawSwitch(0, true);
            }
        } else {
            if (animator != null && animated) {
                animator.start();
            } else {
                drawSwitch(1, true);
            }
        }
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public final void drawSwitch(float fraction, boolean animated) {
        // Before the first measure there is no size to draw, so the switch is first painted when
        // onLayout redraws it.
        if (switchLayout == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        Bitmap displayedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(displayedBitmap);
        // For a 200 by 40 view: slant = (int)(200 * 0.03) = 6 and halfWidth = 100, so the
        // background runs from x 6 to 200 along the top and from 0 to 194 along the bottom.
        int widthOfSlant = (int) (getWidth() * 0.03f);
        int halfWidth = getWidth() / 2;

        Path whitePath = new Path();
        whitePath.moveTo(widthOfSlant, 0);
        whitePath.lineTo(getWidth(), 0);
        whitePath.lineTo(getWidth() - widthOfSlant, getHeight());
        whitePath.lineTo(0, getHeight());
        whitePath.close();

        paint.setColor(sealColor);
        bitmapCanvas.drawPath(whitePath, paint);

        // Fraction 0 puts the band on the left half (the on position) and 1 on the right half
        // (off); for 200 wide at 0.5 the offset is 50, so the band's top edge runs from x 56 to
        // 150.
        int adjustedWidth = (int) (halfWidth * fraction);

        Path greenPath = new Path();
        greenPath.moveTo(widthOfSlant + adjustedWidth, 0);
        greenPath.lineTo(adjustedWidth + halfWidth, 0);
        greenPath.lineTo(adjustedWidth + halfWidth - widthOfSlant, getHeight());
        greenPath.lineTo(adjustedWidth, getHeight());
        greenPath.lineTo(adjustedWidth + widthOfSlant, 0);
        greenPath.close();

        int colorToBecome = blendColor(liveEnvironmentColor, simEnvironmentColor, fraction);
        paint.setColor(colorToBecome);
        bitmapCanvas.drawPath(greenPath, paint);

        switchLayout.setBackground(new BitmapDrawable(getResources(), displayedBitmap));

        // The listener is called with no null check, so it has to be set before the view is laid
        // out with a nonzero size.
        if (animated) {
            stateListener.onStateChanged();
        } else {
            stateListener.onColorChanged(colorToBecome);
        }
    }

    /**
     * Each ARGB channel is blended and the result truncated; a red channel going from 0 to 200 at
     * ratio 0.5 gives 100.
     */
    public final int blendColor(int color1, int color2, float ratio) {
        return Color.argb(
                interpolate(Color.alpha(color1), Color.alpha(color2), ratio),
                interpolate(Color.red(color1), Color.red(color2), ratio),
                interpolate(Color.green(color1), Color.green(color2), ratio),
                interpolate(Color.blue(color1), Color.blue(color2), ratio)
        );
    }

    public final int interpolate(int color1, int color2, float ratio) {
        return (int) (color1 + ratio * (color2 - color1));
    }

    @Override
    public void onClick(View view) {
        toggle(true);
    }

    public final SwitchState toggle(boolean shouldAnimate) {
        setOnOffState(getOnOffState() == SwitchState.SWITCH_STATE_OFF
                ? SwitchState.SWITCH_STATE_ON
                : SwitchState.SWITCH_STATE_OFF,
                shouldAnimate);

        return getOnOffState();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        animateToState(false);
    }
}

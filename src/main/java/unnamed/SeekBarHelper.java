/*
 * Adds tick-mark drawing to a SeekBar on top of the progress-bar handling it inherits.
 * loadFromAttributes reads the style once: it may replace the thumb, installs a tick-mark drawable
 * and records an optional tint list and tint mode, which applyTickMarkTint then applies by
 * wrapping the drawable. The tick mark follows the view's drawable state and appears on screen
 * only when the host view calls updateDrawableState, jumpDrawableToCurrentState and drawTickMarks.
 * The SeekBar cannot do this on its own because it does not know about this drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarHelper extends ProgressBarHelper {
    public final SeekBar seekBar;
    public Drawable tickMarkDrawable;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * These two flags record whether each attribute was present at all. A tint is applied only for
     * an attribute that was set, even if its parsed value is null.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;

    public SeekBarHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(this.seekBar.getContext(), attrs, Styleable.AppCompatSeekBar, defStyleAttr, 0);
        // getDrawableIfKnown may return null, and in that case the SeekBar keeps its current
        // thumb.
        Drawable thumb = typedArray.getDrawableIfKnown(Styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            this.seekBar.setThumb(thumb);
        }

        // This runs before the tint fields are read, so on a first load its own applyTickMarkTint
        // sees no tint yet. The call at the end of this method applies it.
        this.setTickMarkDrawable(typedArray.getDrawable(Styleable.AppCompatSeekBar_tickMark));
        if (typedArray.hasValue(Styleable.AppCompatSeekBar_tickMarkTintMode)) {
            this.tickMarkTintMode = DrawableUtils.parseTintMode(typedArray.getInt(Styleable.AppCompatSeekBar_tickMarkTintMode, -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }

        if (typedArray.hasValue(Styleable.AppCompatSeekBar_tickMarkTint)) {
            this.tickMarkTintList = typedArray.getColorStateList(Styleable.AppCompatSeekBar_tickMarkTint);
            this.hasTickMarkTint = true;
        }

        // The typed array is recycled before tinting because every value needed has already been
        // copied into fields.
        typedArray.recycle();
        this.applyTickMarkTint();
    }

    public void setTickMarkDrawable(Drawable tickMark) {
        // The old drawable's callback is cleared so that, once replaced, it can no longer
        // invalidate this SeekBar.
        if (this.tickMarkDrawable != null) {
            this.tickMarkDrawable.setCallback(null);
        }

        this.tickMarkDrawable = tickMark;
        if (tickMark != null) {
            // Setting the SeekBar as callback lets the drawable request redraws. Copying the
            // layout direction and the current drawable state makes it match the view at once.
            tickMark.setCallback(this.seekBar);
            DrawableCompat.setLayoutDirection(tickMark, ViewClipHelper.getLayoutDirection(this.seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(this.seekBar.getDrawableState());
            }

            this.applyTickMarkTint();
        }

        // This invalidates even when tickMark is null, so removing the tick mark also repaints the
        // view.
        this.seekBar.invalidate();
    }

    public final void applyTickMarkTint() {
        if (this.tickMarkDrawable != null && (this.hasTickMarkTint || this.hasTickMarkTintMode)) {
            // mutate() keeps the tint from spreading to other drawables that share the same
            // constant state. The wrapper replaces the field, so later state updates and draws go
            // through the tinted drawable.
            this.tickMarkDrawable = DrawableCompat.wrap(this.tickMarkDrawable.mutate());
            if (this.hasTickMarkTint) {
                DrawableCompat.setTintList(this.tickMarkDrawable, this.tickMarkTintList);
            }

            if (this.hasTickMarkTintMode) {
                DrawableCompat.setTintMode(this.tickMarkDrawable, this.tickMarkTintMode);
            }

            // The wrapper is synced with the view's state again so a tint list resolves to the
            // right colour straight away.
            if (this.tickMarkDrawable.isStateful()) {
                this.tickMarkDrawable.setState(this.seekBar.getDrawableState());
            }
        }

    }

    public void updateDrawableState() {
        Drawable tickMark = this.tickMarkDrawable;
        // setState returns true only when the drawable's appearance changed, so a redraw is
        // requested only in that case.
        if (tickMark != null && tickMark.isStateful() && tickMark.setState(this.seekBar.getDrawableState())) {
            this.seekBar.invalidateDrawable(tickMark);
        }

    }

    public void jumpDrawableToCurrentState() {
        if (this.tickMarkDrawable != null) {
            this.tickMarkDrawable.jumpToCurrentState();
        }

    }

    public void drawTickMarks(Canvas canvas) {
        if (this.tickMarkDrawable != null) {
            // getMax is used as the number of gaps between ticks. A max of 4 gives 5 ticks, and a
            // max of 0 or 1 draws none.
            int count = this.seekBar.getMax();
            if (count > 1) {
                int width = this.tickMarkDrawable.getIntrinsicWidth();
                int height = this.tickMarkDrawable.getIntrinsicHeight();
                // Bounds are centred on the origin. A negative intrinsic size falls back to a
                // half-extent of 1, which gives a 2x2 box. Odd sizes lose a pixel: a width of 9
                // gives bounds from -4 to 4.
                int halfWidth = width >= 0 ? width / 2 : 1;
                int halfHeight = height >= 0 ? height / 2 : 1;
                this.tickMarkDrawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                // The padded content width is split into count gaps. For example, width 220,
                // padding 10 on each side and max 4 give 50px per gap.
                float spacing = (float)(this.seekBar.getWidth() - this.seekBar.getPaddingLeft() - this.seekBar.getPaddingRight()) / (float)count;
                int saveCount = canvas.save();
                // The origin moves to the left padding edge at the vertical centre, so each tick
                // is drawn centred on the track line.
                canvas.translate((float)this.seekBar.getPaddingLeft(), (float)(this.seekBar.getHeight() / 2));

                // The loop runs count+1 times so there is a tick at both ends. The canvas is
                // restored afterwards to undo the translations that built up.
                for(int i = 0; i <= count; ++i) {
                    this.tickMarkDrawable.draw(canvas);
                    canvas.translate(spacing, 0.0F);
                }

                canvas.restoreToCount(saveCount);
            }

        }
    }
}

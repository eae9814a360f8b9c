/*
 * When the font loads, sets the chip's own text again and requests layout and redraw so it is
 * re-measured; a failed load is ignored.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

/**
 * Chip 的字体加载回调
 */
public class ChipTypefaceCallback extends FontLoader.FontCallback {
  public final Chip chip;

  public ChipTypefaceCallback(Chip chip) {
    this.chip = chip;
  }

  @Override
  public void onFontLoaded(Typeface typeface) {
    chip.setText(chip.getText());
    chip.requestLayout();
    chip.invalidate();
  }

  @Override
  public void onFontLoadFailed(int reason) {}
}

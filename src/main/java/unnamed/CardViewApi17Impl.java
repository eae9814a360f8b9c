/*
 * A card view backend that keeps all of the card's appearance state in a RoundRectDrawable set as
 * its background, and reads and writes radius, elevation, color and minimum sizes through that
 * drawable. initialize must run first, because every other method casts the card's current
 * background to RoundRectDrawable. Each change to the corner radius or elevation is followed by
 * updatePadding, so the card's minimum size and shadow padding match the drawable. initStatic
 * installs a shared helper on RoundRectDrawable that refers back to this instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.RectF;

public class CardViewApi17Impl implements CardViewImpl {

  public final RectF bounds = new RectF();

  @Override
  public void initStatic() {
    RoundRectDrawable.roundRectHelper = new CardRoundRectHelper(this);
  }

  public final RoundRectDrawable getDrawable(CardViewWrapper cardView) {
    // Throws ClassCastException if the card's background has been replaced by anything other than
    // a RoundRectDrawable.
    return (RoundRectDrawable) cardView.getCardBackground();
  }

  @Override
  public void initialize(CardViewWrapper cardView, Context context, ColorStateList backgroundColor,
                         float radius, float elevation, float maxElevation) {
    final RoundRectDrawable background = createBackground(context, backgroundColor, radius, elevation, maxElevation);
    // The corner-padding flag is set before updatePadding runs, so the computed padding already
    // reflects the card's prevent-overlap setting.
    background.setAddPaddingForCorners(cardView.getPreventCornerOverlap());
    cardView.setCardBackground(background);
    updatePadding(cardView);
  }

  public final RoundRectDrawable createBackground(Context context, ColorStateList backgroundColor,
                                                  float radius, float elevation, float maxElevation) {
    return new RoundRectDrawable(context.getResources(), backgroundColor, radius,
        elevation, maxElevation);
  }

  @Override
  public void onPreventCornerOverlap(CardViewWrapper cardView) {
  }

  @Override
  public void setMaxElevation(CardViewWrapper cardView, float maxElevation) {
    getDrawable(cardView).setMaxShadowSize(maxElevation);
    updatePadding(cardView);
  }

  @Override
  public float getMaxElevation(CardViewWrapper cardView) {
    return getDrawable(cardView).getMaxShadowSize();
  }

  @Override
  public float getMinWidth(CardViewWrapper cardView) {
    return getDrawable(cardView).getMinWidth();
  }

  @Override
  public float getMinHeight(CardViewWrapper cardView) {
    return getDrawable(cardView).getMinHeight();
  }

  @Override
  public float getRadius(CardViewWrapper cardView) {
    return getDrawable(cardView).getCornerRadius();
  }

  @Override
  public void updateStaticPadding(CardViewWrapper cardView) {
    getDrawable(cardView).setAddPaddingForCorners(cardView.getPreventCornerOverlap());
    updatePadding(cardView);
  }

  @Override
  public void updatePadding(CardViewWrapper cardView) {
    Rect shadowPadding = new Rect();
    // The drawable fills shadowPadding with the space its shadow and corners need on each side.
    getDrawable(cardView).getMaxShadowAndCornerPadding(shadowPadding);
    // Minimum sizes are rounded up (12.2 becomes 13), so the card is never smaller than the
    // drawable needs; setMinSize receives the height first and the width second.
    int minHeight = (int) Math.ceil(getMinHeight(cardView));
    int minWidth = (int) Math.ceil(getMinWidth(cardView));
    cardView.setMinSize(minHeight, minWidth);
    cardView.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right,
        shadowPadding.bottom);
  }

  @Override
  public void setBackgroundColor(CardViewWrapper cardView, ColorStateList color) {
    getDrawable(cardView).setColor(color);
  }

  @Override
  public ColorStateList getBackgroundColor(CardViewWrapper cardView) {
    return getDrawable(cardView).getColor();
  }

  @Override
  public void setRadius(CardViewWrapper cardView, float radius) {
    getDrawable(cardView).setCornerRadius(radius);
    updatePadding(cardView);
  }

  @Override
  public void setElevation(CardViewWrapper cardView, float elevation) {
    getDrawable(cardView).setShadowSize(elevation);
    updatePadding(cardView);
  }

  @Override
  public float getElevation(CardViewWrapper cardView) {
    return getDrawable(cardView).getShadowSize();
  }
}

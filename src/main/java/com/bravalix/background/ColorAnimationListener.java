/*
 * Bridges ValueAnimator frame callbacks to the static PoetryPlazaFragment.updateBackgroundColor.
 * It holds the fixed arguments (fragment, layered drawable, evaluator, start and end colors, color
 * drawable) and passes them with the current animator on every frame. Instances are made only
 * through create, since the constructor is private.
 */
package com.bravalix.background;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;

final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  private final PoetryPlazaFragment owner;

  private final LayerDrawable drawable;

  private final ArgbEvaluator evaluator;

  private final int startColor;

  private final int endColor;

  private final ColorDrawable colorDrawable;

  private ColorAnimationListener(PoetryPlazaFragment owner, LayerDrawable drawable,
      ArgbEvaluator evaluator, int startColor, int endColor, ColorDrawable colorDrawable) {
    this.owner = owner;
    this.drawable = drawable;
    this.evaluator = evaluator;
    this.startColor = startColor;
    this.endColor = endColor;
    this.colorDrawable = colorDrawable;
  }

  public static ValueAnimator.AnimatorUpdateListener create(PoetryPlazaFragment owner,
      LayerDrawable drawable, ArgbEvaluator evaluator, int startColor, int endColor,
      ColorDrawable colorDrawable) {
    return new ColorAnimationListener(owner, drawable, evaluator, startColor, endColor, colorDrawable);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    // Runs once per animation frame; all color work happens in the fragment's static method.
    PoetryPlazaFragment.updateBackgroundColor(owner, drawable, evaluator, startColor, endColor, colorDrawable, animator);
  }
}

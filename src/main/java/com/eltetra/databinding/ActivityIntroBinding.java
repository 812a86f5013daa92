package com.eltetra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.galrator.customviews.CVCircleIndicator;

/**
 * Holds the intro screen's views. The 0 passed to the base constructor registers no observable
 * fields.
 */
public abstract class ActivityIntroBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final CVCircleIndicator indicator;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final ViewPager viewPager;

  public ActivityIntroBinding(Object _bindingComponent, View _root,
      AppCompatButton button, CVCircleIndicator indicator, AppCompatTextView textView,
      ViewPager viewPager) {
    super(_bindingComponent, _root, 0);
    this.button = button;
    this.indicator = indicator;
    this.textView = textView;
    this.viewPager = viewPager;
  }

  public abstract void bindViewModel();

  /** The pager, under its view id (vpIntro), the name the intro screen reads it by. */
  public ViewPager getVpIntro() {
    return viewPager;
  }

  /** The "I am a user" text, under its view id (tvIusingpaycell). */
  public AppCompatTextView getTvIusingpaycell() {
    return textView;
  }
}

/*
 * Abstract data-binding base for the create-password page, holding its background, next button,
 * two password fields and title as final fields, and declaring the next-button handler that the
 * subclass must implement.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.galrator.customviews.CVEditText;

public abstract class FragmentCreatePasswordBinding extends ViewDataBinding {
  public final ImageView background;

  public final AppCompatButton btnNext;

  public final CVEditText createPassEt;

  public final CVEditText createPassVerifyEt;

  public final TextView titleTv;

  public FragmentCreatePasswordBinding(Object _bindingComponent, View _root,
      ImageView background, AppCompatButton btnNext,
      CVEditText createPassEt, CVEditText createPassVerifyEt, TextView titleTv) {
    // Zero observed fields, so field changes are not tracked.
    super(_bindingComponent, _root, 0);
    this.background = background;
    this.btnNext = btnNext;
    this.createPassEt = createPassEt;
    this.createPassVerifyEt = createPassVerifyEt;
    this.titleTv = titleTv;
  }

  /**
   * The generated subclass shown implements this as an empty body.
   */
  public abstract void onNextClick();
}

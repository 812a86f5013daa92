package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galrator.customviews.CVEditText;

/**
 * Views of the phone-number entry screen. Each final field is set once from the constructor
 * arguments, in the order listed.
 */
public abstract class FragmentEntryPhoneNumberBinding extends ViewDataBinding {
  public final ImageView background;

  public final AppCompatButton btnNext;

  public final ConstraintLayout rootLayout;

  public final TextView titleTv;

  public final CVEditText phoneNumberEt;

  public FragmentEntryPhoneNumberBinding(Object _bindingComponent, View _root,
      ImageView background, AppCompatButton btnNext,
      ConstraintLayout rootLayout, TextView titleTv, CVEditText phoneNumberEt) {
    // The 0 means no observed fields.
    super(_bindingComponent, _root, 0);
    this.background = background;
    this.btnNext = btnNext;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
    this.phoneNumberEt = phoneNumberEt;
  }

  /**
   * Each concrete subclass must override this.
   */
  public abstract void onNextClick();
}

/*
 * Abstract data-binding base for the password-entry page. It holds seven views as final fields,
 * among them the root layout, and keeps the page's view model in a protected field. setViewModel
 * stores the model and also routes it through setVariable with id 1, and the subclass's
 * onNextClick reads it from that field.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galrator.customviews.CVEditText;

public abstract class FragmentEntryPasswordBinding extends ViewDataBinding {
  public final ImageView background;

  public final AppCompatButton btnNext;

  public final ConstraintLayout rootLayout;

  public final CVEditText createPassEt;

  public final TextView titleTv;

  public final TextView retryCodeSendTv;

  public final TextView tvError;

  public FragmentEntryPasswordBinding(Object _bindingComponent, View _root,
      ImageView background, AppCompatButton btnNext,
      ConstraintLayout rootLayout, CVEditText createPassEt, TextView titleTv,
      TextView retryCodeSendTv, TextView tvError) {
    // Zero observed fields, so no field changes are tracked.
    super(_bindingComponent, _root, 0);
    this.background = background;
    this.btnNext = btnNext;
    this.rootLayout = rootLayout;
    this.createPassEt = createPassEt;
    this.titleTv = titleTv;
    this.retryCodeSendTv = retryCodeSendTv;
    this.tvError = tvError;
  }

  /**
   * Next: the subclass sends the typed password to the wallet server.
   */
  public abstract void onNextClick();

  /** The page's view model (the layout's variable 1). */
  protected com.galrator.ui.onboardingloginstep.LoginStepViewModel mViewModel;

  /**
   * Null until setViewModel or a subclass's setVariable(1, …) assigns it.
   */
  public com.galrator.ui.onboardingloginstep.LoginStepViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(com.galrator.ui.onboardingloginstep.LoginStepViewModel viewModel) {
    // Storing here first means the field is set even when a subclass's setVariable ignores the
    // value.
    mViewModel = viewModel;
    setVariable(1, viewModel);
  }

  /** The error line under the name the page reads it by. */
  public TextView getErrorTv() {
    // Returns the same view as tvError.
    return tvError;
  }
}

package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.galrator.customviews.CVEditText;
import com.galrator.ui.onboardingloginstep.EntryPhoneNumberFragment;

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
    this.container = rootLayout;
  }

  /**
   * The next button: a valid number (10 digits) becomes the sign-in's number and the SMS code step opens (the
   * page whose view this binding holds decides).
   */
  public void onNextClick() {
    EntryPhoneNumberFragment page = FragmentManager.findFragment(getRoot());
    if (!page.getNumberValid()) return;
    EntryPhoneNumberFragment.Companion.setPhoneNumber(phoneNumberEt.getText());
    page.fragment.setStep(1);
  }

  /** The root under the name the generated class sets its tag through. */
  public final ConstraintLayout container;

  public abstract void onBindingReady();

  /** The page's view model (the layout's variable 1). */
  protected com.galrator.ui.onboardingloginstep.LoginStepViewModel mViewModel;

  public com.galrator.ui.onboardingloginstep.LoginStepViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(com.galrator.ui.onboardingloginstep.LoginStepViewModel viewModel) {
    mViewModel = viewModel;
    setVariable(1, viewModel);
  }

  /** The number field under the name the page reads it by. */
  public CVEditText getNumberEntryEt() {
    return phoneNumberEt;
  }
}

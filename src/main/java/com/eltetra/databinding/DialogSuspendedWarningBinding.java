/*
 * Abstract data-binding base for the suspended-warning dialog. It holds five views as final fields
 * and exposes the close image and the two buttons through getters whose names differ from the
 * field names, each returning the same object as its field.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSuspendedWarningBinding extends ViewDataBinding {
  public final ImageView closeBtn;

  public final TextView descriptionTv;

  public final AppCompatButton exitBtn;

  public final TextView mainHeaderTv;

  public final AppCompatButton renewPasswordBtn;

  public DialogSuspendedWarningBinding(Object _bindingComponent, View _root,
      ImageView closeBtn, TextView descriptionTv, AppCompatButton exitBtn,
      TextView mainHeaderTv, AppCompatButton renewPasswordBtn) {
    // The count of observed fields is zero, so field-change callbacks never apply.
    super(_bindingComponent, _root, 0);
    this.closeBtn = closeBtn;
    this.descriptionTv = descriptionTv;
    this.exitBtn = exitBtn;
    this.mainHeaderTv = mainHeaderTv;
    this.renewPasswordBtn = renewPasswordBtn;
  }

  // The buttons under the names the dialog reads them by.
  public ImageView getBtnClose() {
    return closeBtn;
  }

  /**
   * Returns the same object as renewPasswordBtn.
   */
  public AppCompatButton getBtnRenewPassword() {
    return renewPasswordBtn;
  }

  /**
   * Returns the same object as exitBtn.
   */
  public AppCompatButton getBtnExit() {
    return exitBtn;
  }
}

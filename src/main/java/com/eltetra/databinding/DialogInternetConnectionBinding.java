/*
 * Abstract data-binding base for the internet-connection dialog that holds its header, description
 * and button views as final fields, which a generated subclass fills from the inflated layout.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class DialogInternetConnectionBinding extends ViewDataBinding {
  public final TextView descriptionTv;

  public final TextView mainHeaderTv;

  public final AppCompatButton renewPasswordBtn;

  public DialogInternetConnectionBinding(Object _bindingComponent, View _root,
      TextView descriptionTv, TextView mainHeaderTv,
      AppCompatButton renewPasswordBtn) {
    // Passes zero as the count of observed fields, so no field changes are tracked.
    super(_bindingComponent, _root, 0);
    this.descriptionTv = descriptionTv;
    this.mainHeaderTv = mainHeaderTv;
    this.renewPasswordBtn = renewPasswordBtn;
  }
}

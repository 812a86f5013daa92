/*
 * Abstract data-binding base for the KYC dialog that keeps its close image, description, header
 * and button as final fields, which are supplied by the generated subclass from the inflated
 * layout.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class DialogKycBinding extends ViewDataBinding {
  public final ImageView closeBtn;

  public final TextView descriptionTv;

  public final TextView mainHeaderTv;

  public final AppCompatButton renewPasswordBtn;

  public DialogKycBinding(Object _bindingComponent, View _root,
      ImageView closeBtn, TextView descriptionTv, TextView mainHeaderTv,
      AppCompatButton renewPasswordBtn) {
    // Zero observed fields, matching a subclass whose onFieldChange returns false.
    super(_bindingComponent, _root, 0);
    this.closeBtn = closeBtn;
    this.descriptionTv = descriptionTv;
    this.mainHeaderTv = mainHeaderTv;
    this.renewPasswordBtn = renewPasswordBtn;
  }
}

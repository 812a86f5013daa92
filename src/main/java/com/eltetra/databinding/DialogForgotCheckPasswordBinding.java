/*
 * Declares the five views of this dialog layout for data-binding subclasses, each assigned once by
 * the constructor.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class DialogForgotCheckPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView headerText;

  /**
   * Parameters run button, icon, description, emailText, headerText, unlike the field order;
   * subclasses pass views in this order.
   */
  public DialogForgotCheckPasswordBinding(Object _bindingComponent, View _root,
      AppCompatButton button, ImageView icon, TextView description,
      TextView emailText, TextView headerText) {
    // 0 means no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.button = button;
    this.icon = icon;
    this.description = description;
    this.emailText = emailText;
    this.headerText = headerText;
  }
}

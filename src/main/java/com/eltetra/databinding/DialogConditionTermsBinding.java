/*
 * Declares the close button, header text and BaseWebView of the terms dialog, each set once by the
 * constructor.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galrator.base.BaseWebView;

public abstract class DialogConditionTermsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final BaseWebView webView;

  public DialogConditionTermsBinding(Object _bindingComponent, View _root,
      ImageView closeButton, TextView headerText, BaseWebView webView) {
    // A count of 0 observable fields means the base class tracks no field changes.
    super(_bindingComponent, _root, 0);
    this.closeButton = closeButton;
    this.headerText = headerText;
    this.webView = webView;
  }
}

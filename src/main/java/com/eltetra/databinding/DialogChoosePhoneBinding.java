/*
 * Declares the four views of the phone-choice dialog for data binding; a subclass supplies them
 * through the constructor.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogChoosePhoneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters come in a different order from the field declarations, so subclasses must pass
   * views in this order, not the fields' order.
   */
  public DialogChoosePhoneBinding(Object _bindingComponent, View _root,
      ImageView closeButton, TextView headerText, RecyclerView recyclerView,
      TextView descriptionText) {
    // 0 tells ViewDataBinding that no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.closeButton = closeButton;
    this.headerText = headerText;
    this.recyclerView = recyclerView;
    this.descriptionText = descriptionText;
  }
}

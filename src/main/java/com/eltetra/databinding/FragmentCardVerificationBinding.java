/*
 * Abstract data-binding base for the card-verification page. It holds six views as final fields,
 * declares the next-button handler for subclasses, and adds getters that return the disclaimer
 * text, the continue button and the root view under other names.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCardVerificationBinding extends ViewDataBinding {
  public final ImageView background;

  public final AppCompatButton btnNext;

  public final RecyclerView cardsListRv;

  public final TextView descriptionTv;

  public final TextView headerTv;

  public final TextView thisCardsNotBelongToMeTv;

  public FragmentCardVerificationBinding(Object _bindingComponent, View _root,
      ImageView background, AppCompatButton btnNext,
      RecyclerView cardsListRv, TextView descriptionTv, TextView headerTv,
      TextView thisCardsNotBelongToMeTv) {
    // Zero observed fields, so no field changes are watched.
    super(_bindingComponent, _root, 0);
    this.background = background;
    this.btnNext = btnNext;
    this.cardsListRv = cardsListRv;
    this.descriptionTv = descriptionTv;
    this.headerTv = headerTv;
    this.thisCardsNotBelongToMeTv = thisCardsNotBelongToMeTv;
  }

  /**
   * Implemented by the generated subclass; the subclass in this document gives it an empty body.
   */
  public abstract void onNextClick();

  // The views under the names the card page reads them by.
  public TextView getNotMyCardsText() {
    // Returns the same view as thisCardsNotBelongToMeTv.
    return thisCardsNotBelongToMeTv;
  }

  public AppCompatButton getContinueButton() {
    return btnNext;
  }

  /**
   * Returns the binding's root view, so the content layout is the whole inflated page rather than
   * a separate child.
   */
  public View getContentLayout() {
    return getRoot();
  }
}

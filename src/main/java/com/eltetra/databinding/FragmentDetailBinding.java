/*
 * Abstract data-binding base for a detail page whose layout holds a single FragmentContainerView.
 */
package com.eltetra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentDetailBinding extends ViewDataBinding {
  public final FragmentContainerView container;

  public FragmentDetailBinding(Object _bindingComponent, View _root,
      FragmentContainerView container) {
    // Zero observed fields.
    super(_bindingComponent, _root, 0);
    this.container = container;
  }
}

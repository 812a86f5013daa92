package com.eltetra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot() always returns null, so this binding has no view to show or attach.
 */
public final class DialogProgressLoadingBinding implements ViewBinding {
  // No view is bound here, so there is no root.
  @Override
  public final View getRoot() {
    return null;
  }

}

package com.eltetra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Callers get null from getRoot(), so there is no view to show.
 */
public final class DialogProgressMessageBinding implements ViewBinding {
  // No view is bound here, so there is no root.
  @Override
  public final View getRoot() {
    return null;
  }

}

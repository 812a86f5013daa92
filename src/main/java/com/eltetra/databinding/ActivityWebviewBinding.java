/*
 * Fulfils the ViewBinding interface without a view; getRoot returns null.
 */
package com.eltetra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityWebviewBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }
}

/*
 * ViewBinding for the simple toast partial; getRoot gives callers null, binding no view.
 */
package com.sysabex.bip.stickercaps.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PartialSimpleToastBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}

/*
 * Implements ViewBinding with no views, and getRoot always returns null.
 */
package com.sysabex.bip.channels.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemChannelInfoImageBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}

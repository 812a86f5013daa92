/*
 * View binding for a toolbar header whose root is a RelativeLayout holding a BipToolbar and a
 * divider view. bind looks up both children by id under the given root and builds the binding only
 * when both exist; otherwise it throws NullPointerException naming the id that was not found.
 * getRoot hands back the root view passed to bind.
 */
package com.sysabex.core_ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysabex.biputil.ui.base.components.BipToolbar;
import com.sysabex.core_ui.R;

public final class ToolbarHeaderNavigationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BipToolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  public ToolbarHeaderNavigationBinding(@NonNull RelativeLayout rootView,
      @NonNull BipToolbar toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @NonNull
  public static ToolbarHeaderNavigationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives both lookups one failure path, and id always holds the last id
    // tried, so the message names the first missing view.
    missingId: {
      id = R.id.toolbar;
      BipToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new ToolbarHeaderNavigationBinding((RelativeLayout) rootView, toolbar,
          toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

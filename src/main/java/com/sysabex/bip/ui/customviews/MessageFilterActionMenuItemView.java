/*
 * Checkable action menu item view for the message filter. The one- and two-argument constructors
 * build it with the default action-view attributes and with the themeStyleMessageFilterDrawable
 * theme attribute as its default style.
 */
package com.sysabex.bip.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.CheckableActionMenuItemView;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;

@StabilityInferred(parameters = 1)
public final class MessageFilterActionMenuItemView extends CheckableActionMenuItemView {

    public MessageFilterActionMenuItemView(Context context) {
        this(context, 0);
    }

    public MessageFilterActionMenuItemView(Context context, int defStyle) {
        this(context,
                getDefaultMenuItemActionViewAttrs(context),
                R.attr.themeStyleMessageFilterDrawable);
    }

    public MessageFilterActionMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}

/*
 * Wraps a single LinearLayout root with no child references; bind adopts an inflated view directly
 * as that root.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout voip_call_history_empty_layout (rootLayout). */
public final class VoipCallHistoryEmptyLayoutBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public VoipCallHistoryEmptyLayoutBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Throws ClassCastException if rootView is not a LinearLayout.
     */
    public static VoipCallHistoryEmptyLayoutBinding bind(View rootView) {
        return new VoipCallHistoryEmptyLayoutBinding((LinearLayout) rootView);
    }
}

/*
 * A plain AppCompatButton under the app's own name. Each constructor forwards to the matching
 * super constructor, so the button can be made in code or inflated from layout XML, with or
 * without a style attribute.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

/** The app's button: an AppCompatButton. */
public class BipButton extends AppCompatButton {
    public BipButton(Context context) {
        super(context);
    }

    public BipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * A plain AppCompatEditText under the app's own name. Each constructor forwards to the matching
 * super constructor, so the field can be made in code or inflated from layout XML, with or without
 * a style attribute.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/** The app's edit text: an AppCompatEditText. */
public class BipEditText extends AppCompatEditText {
    public BipEditText(Context context) {
        super(context);
    }

    public BipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

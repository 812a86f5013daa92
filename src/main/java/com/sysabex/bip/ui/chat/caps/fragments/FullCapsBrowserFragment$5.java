/*
 * Touch listener that works with FullCapsBrowserFragment$3: when a finger lifts over the
 * right-hand drawable, it empties the field and removes the drawable.
 */
package com.sysabex.bip.ui.chat.caps.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class FullCapsBrowserFragment$5 implements View.OnTouchListener {
    private EditText editText;
    private Drawable drawable;

    FullCapsBrowserFragment$5(EditText editText, Drawable drawable) {
        super();
        this.editText = editText;
        this.drawable = drawable;
    }

    @Override
    @SuppressLint(value={"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent event) {
        // Index 2 is the right-hand drawable; with none shown there is nothing to tap.
        if(this.editText.getCompoundDrawables()[2] == null) {
            return false;
        }

        if(event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // A release over the right-hand drawable clears the field
        if(event.getX() > ((float)(this.editText.getWidth() - this.editText.getPaddingRight() - this.drawable.getIntrinsicWidth()))) {
            // For example, with width 400, right padding 16 and a 48-wide drawable, a release at x
            // greater than 336 clears the field.
            this.editText.setText("");
            this.editText.setCompoundDrawables(null, null, null, null);
        }

        // Returning false lets the EditText still handle the touch itself, such as cursor
        // placement.
        return false;
    }
}

/*
 * Text watcher that shows the given drawable at the right end of the field only while the field
 * holds text.
 */
package com.sysabex.bip.ui.chat.caps.fragments;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class FullCapsBrowserFragment$3 implements TextWatcher {
    private EditText editText;
    private Drawable drawable;

    FullCapsBrowserFragment$3(EditText editText, Drawable drawable) {
        super();
        this.editText = editText;
        this.drawable = drawable;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        EditText field = this.editText;
        // The text is read from the field itself rather than the callback argument; empty text
        // sets the right drawable to null, which hides the icon that FullCapsBrowserFragment$5
        // reacts to.
        field.setCompoundDrawables(null, null, field.getText().toString().equals("") ? null : this.drawable, null);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }
}

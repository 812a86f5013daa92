/*
 * Cancel-button click listener whose body is empty, so clicks do nothing.
 */
package com.sysabex.bip.ui.chat.dialogs;

import android.view.View;

final class DocumentShareDialogFragment_$2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

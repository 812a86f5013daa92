/*
 * Adapts an RxJava Action to a view click listener: each click runs the action, and any exception
 * it throws is rethrown through Exceptions.propagate.
 */
package com.sysabex.bip.ui.toolbar;

import android.view.View;

import io.reactivex.functions.Action;

public final class ToolbarClickListener implements View.OnClickListener {
    private Action callback;

    public ToolbarClickListener(Action action) {
        callback = action;
    }

    @Override
    public final void onClick(View view) {
        try {
            callback.run();
        } catch (Exception e) {
            throw io.reactivex.exceptions.Exceptions.propagate(e);
        }
    }
}

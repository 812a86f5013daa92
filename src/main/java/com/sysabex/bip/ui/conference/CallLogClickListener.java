package com.sysabex.bip.ui.conference;

import android.view.View;

import com.sysabex.entities.Sql.UserEntity;

/** A participant row's call button: hands the participant and the call kind (0 voice, 1 video) to the adapter's actions. */
final class CallLogClickListener implements View.OnClickListener {
    private final CallLogAdapter adapter;
    private final UserEntity contact;
    private final int mode;

    CallLogClickListener(CallLogAdapter adapter, UserEntity contact, int mode) {
        this.adapter = adapter;
        this.contact = contact;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        adapter.actionSubject.onNext(new kotlin.Pair<>(contact, mode));
    }
}

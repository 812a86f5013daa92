package com.sysabex.bip.ui;

import com.sysabex.entities.Sql.UserEntity;

/** A tapped search result (case 0) is picked like a tapped row. */
public final class contentState implements io.reactivex.functions.Consumer<UserEntity> {
    private final TimsUserPickerActivity picker;

    public contentState(TimsUserPickerActivity picker, int selector) {
        this.picker = picker;
    }

    @Override
    public void accept(UserEntity user) {
        picker.onUserPicked(user, user.getAvatar());
    }
}

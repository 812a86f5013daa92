package com.sysabex.bip.ui.chat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** The attach menu's camera wait (7): the camera tile's answer, once, as it came. */
public final class ObservableMapper implements Function<Boolean, ObservableSource<Boolean>> {
    private final int id;

    public ObservableMapper(int id) {
        this.id = id;
    }

    @Override
    public ObservableSource<Boolean> apply(Boolean released) {
        return id == 7 ? Observable.just(released) : Observable.empty();
    }
}

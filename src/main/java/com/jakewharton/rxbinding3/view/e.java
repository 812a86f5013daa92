package com.jakewharton.rxbinding3.view;

import android.view.View;

import io.reactivex.Observable;
import kotlin.Unit;

/** Obfuscated name of RxBinding's view clicks, as the map views call it. */
public final class e {
    private e() {
    }

    public static Observable<Unit> a(View view) {
        return RxView.clicks(view);
    }
}

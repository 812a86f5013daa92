package com.hannesdorfmann.mosby3.mvi;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Stand-in for mosby3's MviPresenter (the served mosby3 needs the old support library): a presenter is attached to
 * its view when the view is made and detached when the view goes.
 */
public interface MviPresenter<V extends MvpView, VS> {
    void attachView(V view);

    void detachView();
}

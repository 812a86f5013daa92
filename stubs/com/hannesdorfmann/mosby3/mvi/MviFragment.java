package com.hannesdorfmann.mosby3.mvi;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Stand-in for mosby3's MviFragment over androidx's Fragment (the served mosby3 is built on the old support
 * library, which cannot share the class path with AndroidX). The fragment makes its presenter when its view is
 * made and attaches itself; the presenter is detached when the view goes. The app's pages make their presenter
 * under mosby's name createPresenter or under the name getComponent.
 */
public abstract class MviFragment<V extends MvpView, P extends MviPresenter<V, ?>> extends Fragment implements MvpView {

    private P presenter;

    /** mosby's createPresenter, under the name the games page gives it; it hands on to createPresenter. */
    public P getComponent() {
        return createPresenter();
    }

    /** mosby's createPresenter; a page that makes its presenter under the other name overrides getComponent. */
    public P createPresenter() {
        throw new IllegalStateException(getClass().getName() + " makes no presenter");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = getComponent();
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}

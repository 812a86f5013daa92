package com.hannesdorfmann.mosby3.mvp;

/**
 * Stand-in for mosby3's MvpView (the served mosby3 is built on the old support library, which cannot share the
 * class path with AndroidX): the mark of a view that a presenter drives.
 */
public interface MvpView {
}

package com.sysabex.biputil.ui.util.rxjava;

import io.reactivex.ObservableTransformer;

/** The app's Rx threading transformer as the discover tab names its type (o.SchedulerComposer is one). */
public interface ImageOptions<T> extends ObservableTransformer<T, T> {
}

package com.sysabex.biputil.ui.util.rxjava;

import io.reactivex.ObservableTransformer;

/** The app's Rx threading transformer (o.SchedulerComposer) under the name its frame loaders and screens keep it. */
public interface ImageOptions<T> extends ObservableTransformer<T, T> {
}

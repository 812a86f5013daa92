package com.sysabex.bip.di

/**
 * The application as the feature screens reach their graphs from it (kotlinx.coroutines.d0.H(context) hands out the
 * application): each feature's component, made on first use.
 */
interface AppComponentImpl {
    val browserComponentHolder: FeatureComponentHolder
}

/** A feature graph, made once on first read. */
class FeatureComponentHolder(factory: () -> Any) {
    val component: Any by lazy(factory)
}

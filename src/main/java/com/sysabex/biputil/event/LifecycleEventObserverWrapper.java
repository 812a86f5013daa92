/*
 * A lifecycle observer whose onStateChanged ignores every event; the method is final, so
 * subclasses cannot add handling there.
 */
package com.sysabex.biputil.event;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

@StabilityInferred(parameters = 1)
public class LifecycleEventObserverWrapper implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}

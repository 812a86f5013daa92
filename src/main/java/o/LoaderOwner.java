package o;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

/** A screen whose loaders live with it (androidx's LoaderManager takes such an owner). */
public interface LoaderOwner extends LifecycleOwner, ViewModelStoreOwner {
}

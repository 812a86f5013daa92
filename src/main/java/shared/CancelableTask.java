package shared;

import io.reactivex.disposables.Disposable;

/** A running stream's handle, kept by a screen to stop it. */
public interface CancelableTask extends Disposable {
}

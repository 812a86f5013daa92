package o;

import android.app.AlertDialog;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.LocationActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The location screen's presenter: it asks the user to turn location on when it is off, and tells the screen
 * (events: true) to open the location settings when the user agrees.
 */
public class LocationPresenter {
    private LocationActivity view;
    private PublishSubject<Boolean> events = PublishSubject.create();
    private boolean inBackground = true;
    private AlertDialog gpsDialog;

    public void attachView(LocationActivity view) {
        this.view = view;
    }

    /** The presenter lets go of the screen when the screen is destroyed. */
    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                release();
            }
        });
    }

    /** A fresh event stream for the screen. */
    public void init() {
        events = PublishSubject.create();
    }

    public Observable<Boolean> events() {
        return events;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    /** Asks to turn location on (its settings); nothing while no screen is attached. */
    public void showGpsDisabledAlert() {
        if (view == null || view.isFinishing()) {
            return;
        }
        gpsDialog = new AlertDialog.Builder(view)
                .setMessage(R.string.location_services_disabled)
                .setPositiveButton(R.string.location_settings, (dialog, which) -> events.onNext(Boolean.TRUE))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void release() {
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
        gpsDialog = null;
        view = null;
        events.onComplete();
    }
}

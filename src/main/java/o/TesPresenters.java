package o;

import android.content.Context;

/** The services server's presenters under the name the search rows inject them by. */
public final class TesPresenters {
    private TesPresenters() {
    }

    /** The services server (unnamed.TesPresenter: register, deregister ...). */
    public static class TesPresenter extends unnamed.TesPresenter {
        public TesPresenter(Context context) {
            super(context);
        }
    }
}

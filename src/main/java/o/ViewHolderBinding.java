package o;

import android.view.View;

/** A layout's root view, held for the screen that shows and hides it (the kind says which layout). */
public final class ViewHolderBinding {
    public final View rootView;
    public final int kind;

    public ViewHolderBinding(View rootView, int kind) {
        this.rootView = rootView;
        this.kind = kind;
    }
}

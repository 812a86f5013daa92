package o;

import android.view.View;

/** A tap that runs a callback (10: group info's avatar tap). */
public final class ClickDelegate implements View.OnClickListener {
    private final Runnable callback;
    private final int id;

    public ClickDelegate(Runnable callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        callback.run();
    }
}

package o;

import android.view.View;

import io.reactivex.functions.Consumer;

/** Case 3: shows the view when the value is true, hides it otherwise. */
public final class ViewConsumer implements Consumer<Boolean> {
    private final View view;
    private final int kind;

    public ViewConsumer(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean visible) {
        DimensionUtils.setVisible(Boolean.TRUE.equals(visible), view);
    }
}

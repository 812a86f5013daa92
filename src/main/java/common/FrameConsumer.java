package common;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

/** A frame read for the trim bar (kind 19) joins the end of its strip. */
public final class FrameConsumer implements Consumer<Bitmap> {
    private final FrameAdapter adapter;
    private final int kind;

    public FrameConsumer(FrameAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void accept(Bitmap frame) {
        adapter.frames.add(frame);
        adapter.notifyItemInserted(adapter.frames.size() - 1);
    }
}

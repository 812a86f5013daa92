package common;

import android.graphics.Bitmap;

import com.sysabex.bip.ui.chat.caps.CapsEditorActivity;

import io.reactivex.functions.Function;

/** The caps as the editor draws it now (photo, caption, watermark): its drawing cache. */
public final class CaptureDrawingMapper implements Function<Integer, Bitmap> {
    private final CapsEditorActivity activity;

    public CaptureDrawingMapper(CapsEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap apply(Integer tick) {
        return CapsEditorActivity.captureDrawingCache(activity);
    }
}

package common;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysabex.bip.ui.chat.caps.CapsEditorActivity;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** The captured caps written to a PNG file (an error when it could not be written). */
public final class SaveBitmapMapper implements Function<Bitmap, ObservableSource<CapsEditorActivity.CapsImage>> {
    private final Context context;

    public SaveBitmapMapper(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<CapsEditorActivity.CapsImage> apply(Bitmap bitmap) {
        return (ObservableSource<CapsEditorActivity.CapsImage>) CapsEditorActivity.saveBitmapObservable(context, bitmap);
    }
}

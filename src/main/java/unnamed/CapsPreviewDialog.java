package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.entities.Caps.GalleryCap;

/**
 * The full caps browser's preview of one caps: confirm picks it (loadPreviewImage, then the preview closes), cancel
 * closes it; its owner hears each close (onPreviewDismissed).
 */
public abstract class CapsPreviewDialog extends Dialog {
    private final ImageView image;

    public CapsPreviewDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.caps_preview_dialog);
        image = findViewById(R.id.capsPreviewImage);
        findViewById(R.id.capsPreviewConfirm).setOnClickListener(v -> {
            loadPreviewImage();
            dismiss();
        });
        findViewById(R.id.capsPreviewCancel).setOnClickListener(v -> dismiss());
        setOnDismissListener(d -> onPreviewDismissed());
    }

    /** Shows the image at this address. */
    public void show(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).into(image);
        show();
    }

    /** Shows this caps. */
    public void show(GalleryCap cap) {
        show(cap.getUrl());
    }

    /** The shown caps was picked: its owner loads its image and hands it on. */
    protected abstract void loadPreviewImage();

    protected abstract void onPreviewDismissed();
}

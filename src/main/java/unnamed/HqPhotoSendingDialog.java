package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryContentType;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Asks in which quality the picked photos go (standard or high), then hands them to onPhotosSend as gallery items of
 * the given files; photos sent together get one album name, a single photo none.
 */
public abstract class HqPhotoSendingDialog {
    private final Context context;

    public HqPhotoSendingDialog(Context context) {
        this.context = context;
    }

    public abstract void onPhotosSend(List<CustomGalleryItem> list, boolean isHQ, String tempAlbumName);

    public AlertDialog showForPaths(List<String> paths) {
        CharSequence[] choices = {context.getString(R.string.hq_photo_sending_standard), context.getString(R.string.hq_photo_sending_hq)};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.hq_photo_sending_title)
                .setItems(choices, (d, which) -> {
                    List<CustomGalleryItem> items = new ArrayList<>(paths.size());
                    for (String path : paths) {
                        CustomGalleryItem item = new CustomGalleryItem(0, CustomGalleryContentType.TYPE_PHOTO, path, path);
                        item.absolutePath = path;
                        items.add(item);
                    }
                    onPhotosSend(items, which == 1, paths.size() > 1 ? UUID.randomUUID().toString() : null);
                })
                .create();
        dialog.show();
        return dialog;
    }
}

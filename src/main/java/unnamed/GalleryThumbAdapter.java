/*
 * Shows each picked gallery item as a square ImageView built in code. Each image is loaded from
 * the item's file with Glide, and the selected item is marked by a background colour. The list is
 * held by reference, and setItems does not notify the RecyclerView, so the caller has to trigger a
 * refresh after changing it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The strip of the picked photos under the pager: one square thumbnail each, the shown one framed; a tap goes to the listener. */
public class GalleryThumbAdapter extends RecyclerView.Adapter<GalleryThumbAdapter.Holder> {
    private final Context context;
    private List<CustomGalleryItem> items = new ArrayList<>();
    private View.OnClickListener onItemClickListener;

    public GalleryThumbAdapter(Context context) {
        this.context = context;
    }

    public List<CustomGalleryItem> getItems() {
        return items;
    }

    public void setItems(List<CustomGalleryItem> items) {
        // The list is stored as given, not copied; null is accepted, and getItemCount then reports
        // 0.
        this.items = items;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This converts 56 dp to pixels; for example, a density of 3 gives 168 px.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With 168 px this gives 12 px of padding on each side, and the background shows through
        // the padding as a frame.
        int frame = size / 14;
        view.setPadding(frame, frame, frame, frame);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CustomGalleryItem item = items.get(position);
        ImageView view = (ImageView) holder.itemView;
        // The colour is set on every bind because holders are recycled: an opaque colour when the
        // item is selected, transparent otherwise.
        view.setBackgroundColor(item.isSelected ? 0xFFFFA000 : 0x00000000);
        // Every row shares one listener, which receives only the tapped view, not its position.
        view.setOnClickListener(onItemClickListener);
        if (item.filePath != null) {
            Glide.with(context).load(new File(item.filePath)).into(view);
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}

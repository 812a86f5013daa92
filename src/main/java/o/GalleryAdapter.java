/*
 * Turns a shared list of items, each a GalleryHeader or a MediaItem, into grid rows, choosing the
 * row kind from the item's class and media type. A camera cell gets a newly built CameraPreview
 * wrapped in GalleryCameraView, and its holder is kept in both holder and selection so other code
 * can reach the preview. Each bound media cell reports a tap to listener first and then, if the
 * item is selected after that, to itemSelectHandler. The list is changed elsewhere, and refresh
 * redraws every row.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.camera.CameraPreview;

import java.util.List;

import io.reactivex.Observable;

/**
 * The device gallery grid: date headers (view type 0, a whole row), the camera cell (1) and photos and videos (2);
 * a tap on an item goes to [listener]; a selected item is marked.
 */
public abstract class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told of a tapped item. */
    public interface Listener {
        void onItemSelected(MediaItem item, int position);
    }

    /** The camera cell's live preview. */
    public static final class GalleryCameraView {
        private final CameraPreview preview;

        GalleryCameraView(CameraPreview preview) {
            this.preview = preview;
        }

        /**
         * Reads the preview's running state once, when called; the observable does not follow
         * later changes.
         */
        public Observable<Boolean> isActive() {
            return Observable.just(preview.isPreviewRunning());
        }

        public void setActive(boolean active) {
            // Turning the cell on asks the preview to refresh; turning it off releases the camera.
            if (active) preview.refresh(true); else release();
        }

        public void release() {
            // Skips close when the camera is not open.
            if (preview.isCameraOpen()) preview.close();
        }
    }

    /** The camera cell. */
    public static final class CameraHolder extends RecyclerView.ViewHolder {
        public final View progressView;
        public final GalleryCameraView cameraView;

        CameraHolder(View itemView, CameraPreview preview) {
            super(itemView);
            progressView = itemView.findViewById(R.id.gallery_camera_progress);
            cameraView = new GalleryCameraView(preview);
        }
    }

    private final Context context;
    /**
     * Holds only GalleryHeader and MediaItem objects; any other kind fails the MediaItem cast when
     * its view type or binding is asked for.
     */
    public final List items;
    public Listener listener;
    public ItemSelectHandler itemSelectHandler;
    public boolean editMode;
    public CameraHolder holder;
    /** The camera cell under the name the photo page reads. */
    public CameraHolder selection;
    public GalleryHeader currentHeader;

    public GalleryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof GalleryHeader) return 0;
        // For example, a header gives 0, a camera item gives 1, and a photo or video gives 2.
        return ((MediaItem) item).type == MediaItem.TYPE_CAMERA ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.gallery_header_row, parent, false)) { };
        }
        if (viewType == 1) {
            View cell = inflater.inflate(R.layout.gallery_camera_cell, parent, false);
            // Each camera cell builds its own preview in preview-only mode and adds it at index 0,
            // beneath the cell's other views.
            CameraPreview preview = new CameraPreview(context);
            preview.setup(context);
            preview.setOnlyPreview(true);
            ((FrameLayout) cell.findViewById(R.id.gallery_camera_container)).addView(preview, 0);
            // A newly created camera cell replaces the one remembered before.
            holder = new CameraHolder(cell, preview);
            selection = holder;
            return holder;
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.gallery_grid_cell, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item = items.get(position);
        if (item instanceof GalleryHeader) {
            ((TextView) viewHolder.itemView).setText(((GalleryHeader) item).title);
            return;
        }
        MediaItem media = (MediaItem) item;
        viewHolder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than bind time, so later moves are followed.
            // A row that is being removed gives NO_POSITION, and its tap is dropped.
            int at = viewHolder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemSelected(media, at);
                // The selected flag is read after the listener has run, so the listener can set
                // it. Only a tap that leaves the item selected reaches itemSelectHandler.
                if (media.selected && itemSelectHandler != null) itemSelectHandler.onSelected(at);
            }
        });
        // The camera cell gets the tap handler but no image or badges.
        if (media.type == MediaItem.TYPE_CAMERA) return;
        ImageView image = viewHolder.itemView.findViewById(R.id.gallery_grid_image);
        Glide.with(image).load(media.path).into(image);
        // Both badges are set on every bind because cells are reused, so a recycled cell does not
        // keep a previous item's marks.
        viewHolder.itemView.findViewById(R.id.gallery_grid_selected).setVisibility(media.selected ? View.VISIBLE : View.GONE);
        viewHolder.itemView.findViewById(R.id.gallery_grid_video).setVisibility(media.type == MediaItem.TYPE_VIDEO ? View.VISIBLE : View.GONE);
    }
}

/*
 * Backs a RecyclerView strip of video thumbnails. The public frames list is the data:
 * FrameConsumer appends each bitmap and then notifies the insert. Each cell is a code-built
 * ImageView that shows one bitmap.
 */
package common;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The trim bar's strip of video frames, one cell each, as they are read. */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    public final List<Bitmap> frames = new ArrayList<>();
    /** How many frames the strip is laid out for. */
    public int frameCount;

    /**
     * The count follows the bitmaps already read, not frameCount, so the strip grows one cell at a
     * time as frames arrive.
     */
    @Override
    public int getItemCount() {
        return frames.size();
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cells are built in code with no layout file, and CENTER_CROP fills each cell without
        // stretching the frame.
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(frames.get(position));
    }

    public static final class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(ImageView view) {
            super(view);
        }
    }
}

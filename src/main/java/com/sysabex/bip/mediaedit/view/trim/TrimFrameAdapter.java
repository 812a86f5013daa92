package com.sysabex.bip.mediaedit.view.trim;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The trim bar's strip of video frames, one cell each, as they are read. */
public class TrimFrameAdapter extends ListAdapter<Bitmap, TrimFrameAdapter.FrameHolder> {
    /** How many frames the strip is laid out for. */
    public int frameCount;

    /** The newest list handed to the adapter, which may not be committed yet. */
    private List<Bitmap> latestFrames = new ArrayList<>();

    public TrimFrameAdapter() {
        super(new DiffUtil.ItemCallback<Bitmap>() {
            @Override
            public boolean areItemsTheSame(@NonNull Bitmap oldItem, @NonNull Bitmap newItem) {
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Bitmap oldItem, @NonNull Bitmap newItem) {
                return oldItem == newItem;
            }
        });
    }

    /** A frame read: it joins the end of the strip. */
    public void addFrame(Bitmap frame) {
        List<Bitmap> frames = new ArrayList<>(latestFrames);
        frames.add(frame);
        latestFrames = frames;
        submitList(frames);
    }

    /** A list handed in from outside (null clears the strip) is also where the next frame is added. */
    @Override
    public void submitList(@Nullable List<Bitmap> list, @Nullable Runnable commitCallback) {
        latestFrames = list == null ? new ArrayList<>() : new ArrayList<>(list);
        super.submitList(list, commitCallback);
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(getItem(position));
    }

    public static final class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(ImageView view) {
            super(view);
        }
    }
}

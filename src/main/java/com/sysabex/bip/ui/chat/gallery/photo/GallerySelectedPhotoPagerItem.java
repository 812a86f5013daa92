/*
 * Pager page that shows one selected photo from a file path and, for photos from the gallery, a
 * delete button. onCreateView reads the path, the page position and the EDIT_FROM_GALLERY flag
 * (default true) from the arguments. It then loads the file scaled to 400 by 300 dp with a
 * placeholder. It also wires the button to report the position to the listener set through
 * setOnDeleteButtonClick.
 */
package com.sysabex.bip.ui.chat.gallery.photo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipImageView;

import com.sysabex.biputil.ViewUtils;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import common.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GallerySelectedPhotoPagerItem extends BipFragment {

  public static final String EXTRA_PATH = "EXTRA_PATH";
  public static final String EXTRA_POSITION = "EXTRA_POSITION";
  private String path;
  private PhotoViewHolder holder;
  private OnDeleteButtonClickListener onDeleteButtonClick;
  private int position;
  private boolean isFromGallery;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the view is created. Each recreation re-reads the position,
        // replacing any value given through setPosition.
        path = getArguments().getString(EXTRA_PATH);
        position = getArguments().getInt(EXTRA_POSITION);
        isFromGallery = getArguments().getBoolean("EDIT_FROM_GALLERY", true);

        View view = inflater.inflate(R.layout.gallery_selected_photo_pager_item, container, false);
        holder = new PhotoViewHolder();
        initViews(view);

        try {
            // With no path nothing loads and the view stays empty. Any exception while starting
            // the load is logged, and the page is still returned.
            if (path != null) {
                ImageLoader.with(getActivity()).load("file://" + path)
                        .override(ViewUtils.dpToPx(400.0F), ViewUtils.dpToPx(300.0F))
                        .placeholder(R.drawable.ic_action_avatar_person)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .listener(new ImageLoadListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Whether the load fails or succeeds, a gallery page keeps its
                                // delete button visible so the photo can still be removed.
                                if (isFromGallery)
                                    holder.deleteButton.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (isFromGallery)
                                    holder.deleteButton.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }).into(holder.imageView);
            }
        } catch (Exception e) {
            Logger.log("GalleryPhotosP", e);
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a click. The position is read at click time, so
                // a later setPosition changes what is reported.
                onDeleteButtonClick.onClick(position);
            }
        });
        return view;
    }

  public GallerySelectedPhotoPagerItem() {
  }

  private void initViews(View view) {
    // The image view id comes from the uCrop library's resources, while the button id comes from
    // the app's.
    holder.imageView = view.findViewById(com.yalantis.ucrop.R.id.img);
    holder.deleteButton = view.findViewById(R.id.delete);
    // Pages not from the gallery start without a delete button.
    holder.deleteButton.setVisibility(isFromGallery ? View.VISIBLE : View.GONE);
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public interface OnDeleteButtonClickListener {
    void onClick(int position);
  }


  public OnDeleteButtonClickListener getOnDeleteButtonClick() {
    return onDeleteButtonClick;
  }

  public void setOnDeleteButtonClick(OnDeleteButtonClickListener onDeleteButtonClick) {
    this.onDeleteButtonClick = onDeleteButtonClick;
  }

    public class PhotoViewHolder {
        BipImageView imageView;
        BipButton deleteButton;
    }
}

/*
 * Backs a grid of gallery thumbnails and keeps the shown items apart from a second list of items
 * the user has picked. getView binds each cell by loading the item's thumbnail file through Glide.
 * If that load fails or there is no thumbnail, photo mode loads the absolute path directly, while
 * video mode asks FileUtil for a thumbnail on one background thread and shows it on the main
 * thread. All pending video-thumbnail jobs share one CompositeDisposable, which is cleared when
 * the list is replaced or cancelThumbnailTasks is called. changeSelection keeps each item's
 * isSelected flag and the picked list in step, matching entries by thumbnailPath.
 */
package com.sysabex.bip.ui.chat.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sysabex.bip.R;
import com.sysabex.biputil.FileUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import androidx.annotation.Nullable;
import io.reactivex.schedulers.Schedulers;
import common.Logger;
import unnamed.BooleanSubscriber;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class GalleryGridAdapter extends BaseAdapter {
	private static final String TAG = "GalleryAdapter";

	private List<CustomGalleryItem> galleryItems = new ArrayList<>();
	/**
	 * Picked items, matched to grid items by thumbnailPath rather than by identity;
	 * setDataSelected can replace this list, including with null.
	 */
	private List<CustomGalleryItem> selectedGalleryItems = new ArrayList<>();
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Photo mode shows checkmarks and falls back to the absolute path as an image; otherwise the
	 * fallback is a generated video thumbnail.
	 */
	private boolean isPhotoGallery;
	private Executor videoThumbnailCreatorExecutor;
	private CompositeDisposable compositeDisposable;

	public GalleryGridAdapter(Context c) {
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = c;

		// A single thread builds video thumbnails one at a time, in the order they were requested.
		videoThumbnailCreatorExecutor = Executors.newSingleThreadExecutor();
		compositeDisposable = new CompositeDisposable();
	}

	@Override
	public int getCount() {
		return galleryItems.size();
	}

	@Override
	public CustomGalleryItem getItem(int position) {
		return galleryItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setIsPhotoGallery(boolean isPhotoGallery) {
		this.isPhotoGallery = isPhotoGallery;
	}

	/**
	 * If files is null, clear() has already run and addAll throws, so the error is logged and the
	 * grid ends up empty.
	 */
	public void addAll(List<CustomGalleryItem> files) {

	    try {
			this.galleryItems.clear();
			this.galleryItems.addAll(files);

		} catch (Exception e) {
			Logger.b(TAG, "addAll", e);
		}
	    // Jobs started for the old items are dropped so their results do not land in recycled
	    // cells.
	    cancelThumbnailTasks();
	    this.notifyDataSetChanged();
	 }
	
	public int getSelectedDataCount(){
		if(selectedGalleryItems == null || selectedGalleryItems.isEmpty()) {
			return 0;
		}

		return selectedGalleryItems.size();
	}

	/**
	 * The view v must be a cell returned by getView, since its tag holds the ViewHolder whose
	 * checkmark is updated.
	 */
	public void changeSelection(View v, final int positionOfSelectedImage) {
		synchronized (this) {
			if(galleryItems.get(positionOfSelectedImage).isSelected) {
				galleryItems.get(positionOfSelectedImage).isSelected = false;
				if(selectedGalleryItems != null) {
					// Removes every entry with the same thumbnailPath, so duplicates are cleared
					// too.
					Iterator<CustomGalleryItem> iterator = selectedGalleryItems.iterator();
					while (iterator.hasNext())
					{
						CustomGalleryItem item = iterator.next();
						if(galleryItems.get(positionOfSelectedImage).thumbnailPath.equals(item.thumbnailPath)) {
							iterator.remove();
						}
					}
				}
			} else {
				galleryItems.get(positionOfSelectedImage).isSelected = true;
				boolean isContain = false;
				if(selectedGalleryItems == null || selectedGalleryItems.isEmpty()) {
					// A null or empty list is replaced by a new list holding just this item, so
					// getDataSelected then returns a different object than the one given to
					// setDataSelected.
					selectedGalleryItems = new ArrayList<CustomGalleryItem>() {{
						add(galleryItems.get(positionOfSelectedImage));
					}};
				} else {
					// The item is added only if no entry already has its thumbnailPath, which
					// avoids duplicates in a list restored through setDataSelected.
					for(CustomGalleryItem item : selectedGalleryItems) {
						if(galleryItems.get(positionOfSelectedImage).thumbnailPath.equals(item.thumbnailPath)) {
							isContain = true;
						}
					}
					if (!isContain) {
						selectedGalleryItems.add(galleryItems.get(positionOfSelectedImage));
					}
				}
			}

			// Only the tapped cell's checkmark is refreshed; notifyDataSetChanged is not called.
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.checkmark.setSelected(galleryItems.get(positionOfSelectedImage).isSelected);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bip_galleryitem, null);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.thumbImage);
			holder.checkmark = (ImageView) convertView
					.findViewById(R.id.itemCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position tag lets setVideoThumbnail tell whether this view was recycled for another
		// position before its result arrived.
		holder.thumbnail.setTag(position);

		try {
			final String imagePath = galleryItems.get(position).thumbnailPath;
			final String videoPath = galleryItems.get(position).absolutePath;
			if (imagePath != null) {
				Glide.with(mContext).load("file://" + imagePath).listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						// Loading the first path failed, fall back to the second one
						if(isPhotoGallery) {
							// Posted to the main looper because Glide's into() has to be called on
							// the main thread.
							new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Glide.with(mContext).load("file://" + videoPath).centerCrop().into(holder.thumbnail);
								}
							});

						} else {
							setVideoThumbnail(holder.thumbnail, videoPath);
						}

						// Returning false leaves Glide's normal failure handling of the target in
						// place.
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						return false;
					}
				}).centerCrop().into(holder.thumbnail);

			} else if(!isPhotoGallery) {
				// Video items with no stored thumbnail go straight to generation.
				setVideoThumbnail(holder.thumbnail, videoPath);
			}

			if (isPhotoGallery) {
				holder.checkmark.setVisibility(View.VISIBLE);
				holder.checkmark.setSelected(galleryItems.get(position).isSelected);
			} else {
				// INVISIBLE, unlike GONE, keeps the checkmark's space in the cell's layout.
				holder.checkmark.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			// A bad position or a failed load call is logged, and the cell is returned as it
			// stands.
			Logger.b(TAG, "getView", e);
		}

		convertView.requestLayout();
		convertView.invalidate();
		return convertView;
	}

	static class ViewHolder {
		ImageView thumbnail;
		ImageView checkmark;
	}

	public void clear() {
		this.galleryItems.clear();
		this.notifyDataSetChanged();
	}
	
	public List<CustomGalleryItem> getDataSelected() {
		return selectedGalleryItems;
	}
	
	public void setDataSelected(final List<CustomGalleryItem> selectedGalleryItems){
		this.selectedGalleryItems=selectedGalleryItems;
	}

	public void cancelThumbnailTasks(){
		// clear() disposes every pending job but keeps the container usable for later adds.
		compositeDisposable.clear();
	}

	private void setVideoThumbnail(final ImageView thumbnailView, final String videoPath){
		// The image is cleared first; showThumbnail checks that it is still null, so an image set
		// in the meantime is not overwritten.
		thumbnailView.setImageDrawable(null);
		// Example: a view tagged 3 that is reused for position 10 now carries tag 10, so the
		// result computed for position 3 is ignored.
		final Object requestTag = thumbnailView.getTag();
		Observable<String> thumbnailObservable = Observable.fromCallable(new Callable<String>() {
			public String call() throws Exception {
				return FileUtil.getInstance().getVideoThumbnailPath(videoPath);
			}
		}).subscribeOn(Schedulers.from(videoThumbnailCreatorExecutor))
				.observeOn(AndroidSchedulers.mainThread());

		Disposable disposable = thumbnailObservable.subscribeWith(new BooleanSubscriber<String>() {

			@Override
			public void onNext(String thumbnailPath) {
				showThumbnail(thumbnailPath);
			}

			private void showThumbnail(String thumbnailPath){
				if(thumbnailView.getDrawable() == null && requestTag.equals(thumbnailView.getTag())) {
					Glide.with(mContext).load("file://" + thumbnailPath).centerCrop().into(thumbnailView);
				}
			}
		});
		// Tracked so that addAll and cancelThumbnailTasks can dispose it.
		compositeDisposable.add(disposable);
	}
}

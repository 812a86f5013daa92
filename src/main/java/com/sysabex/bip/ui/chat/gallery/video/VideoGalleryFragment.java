/*
 * Shows device videos in a grid for single selection. Loading is driven by setMenuVisibility
 * instead of lifecycle callbacks: becoming visible chains a thumbnail query into a video-item
 * query and appends the results to the adapter, and becoming hidden cancels the adapter's
 * thumbnail tasks. A visibility change that arrives before the view exists is remembered in
 * loadPending and replayed at the end of onCreateView; a null compositeDisposable marks that the
 * view is not ready. Tapping a video either sends it untrimmed right away on API levels below 18
 * or pushes GallerySelectedVideoFragment on top of this grid.
 */
package com.sysabex.bip.ui.chat.gallery.video;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.bip.ui.chat.gallery.GalleryGridAdapter;
import com.sysabex.biputil.FileUtil;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.List;

import unnamed.ExceptionLogger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.GalleryMediaLoader;
import common.Logger;
import unnamed.BooleanSubscriber;
import unnamed.RxSchedulers;
import androidx.collection.LongSparseArray;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public final class VideoGalleryFragment extends BipFragment {
    private static final String TAG = "VideoGallery";

    /**
     * Null until onCreateView has set up the grid; setMenuVisibility uses that null to decide
     * whether to defer the load.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Last visibility requested before the view existed; a later false overrides an earlier true.
     */
    private boolean loadPending;
    BipRelativeLayout relBackBtn;
    BipRelativeLayout relChooseBtn;
    GridView gridGallery;
    Handler handler;
    GalleryGridAdapter adapter;
    AdapterView.OnItemClickListener mItemSingleClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // A missing thumbnail path is derived from the video path and written onto the
            // adapter's own item before the item is passed on.
            CustomGalleryItem item = adapter.getItem(position);
            if (item.thumbnailPath == null) {
                item.thumbnailPath = FileUtil.getInstance().getVideoThumbnailPath(item.videoPath);
            }
            // Passes an empty jid and true, whereas SelectedVideoActivity passes the intent's jid
            // and false.
            GallerySelectedVideoFragment fragment = GallerySelectedVideoFragment.newInstance(item, "", true);
            // JELLY_BEAN_MR2 is API 18; below it the preview screen is skipped and the video is
            // sent as is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                fragment.sendNonTrimmedVideo(getActivity());
            } else {
                startFragmentAndAddToBackStack(fragment);
            }
        }

    };

    public static VideoGalleryFragment newInstance() {
        return new VideoGalleryFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reuses the photo picker layout; the choose button is hidden below because a single tap
        // already selects.
        View view = inflater.inflate(R.layout.fragment_gallery_photopicker, null);
        initViews(view);
        handler = new Handler();

        adapter = new GalleryGridAdapter(getActivity().getApplicationContext());

        adapter.setIsPhotoGallery(false);
        gridGallery.setFastScrollEnabled(true);
        gridGallery.setOnItemClickListener(mItemSingleClickListener);
        gridGallery.setAdapter(adapter);
        relChooseBtn.setVisibility(View.INVISIBLE);
        relBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Created last, after the views and adapter exist, so a load triggered from here on has a
        // grid to fill.
        compositeDisposable = new CompositeDisposable();
        // Replays a visibility call that came in before the view was created.
        if (loadPending) {
            setMenuVisibility(true);
        }
        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Before onCreateView has finished, this only records the request and starts no query.
        if (compositeDisposable == null) {
            loadPending = menuVisible;
            return;
        }
        if (menuVisible) {
            Logger.d(TAG, "visible");
            // Disposes any earlier load so only the newest subscription delivers items.
            compositeDisposable.clear();
            Observable<List<CustomGalleryItem>> galleryObservable = galleryVideoThumbsObservable(getContext())
                    .flatMap(new Function<LongSparseArray<String>, ObservableSource<List<CustomGalleryItem>>>() {
                        @Override
                        public ObservableSource<List<CustomGalleryItem>> apply(LongSparseArray<String> thumbnails) throws Exception {
                            return galleryVideoItemsObservable(thumbnails);
                        }
                    });
            BooleanSubscriber observer = new BooleanSubscriber() {
                @Override
                public void onNext(@Nullable Object value) {
                    handleItems((List<CustomGalleryItem>) value);
                }

                public void handleItems(@Nullable List<CustomGalleryItem> items) {
                    // Null items are ignored instead of clearing the grid.
                    if (adapter != null && items != null) {
                        adapter.addAll(items);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ExceptionLogger.logException(e);
                }
            };
            compositeDisposable.add((Disposable) RxSchedulers.applySchedulers(galleryObservable).subscribeWith(observer));
        } else {
            Log.d(TAG, "invisible");
            // Only thumbnail work is cancelled when hidden; a gallery query already in flight
            // keeps its subscription.
            if (adapter != null) {
                adapter.cancelThumbnailTasks();
            }
        }
    }

    private void initViews(View view) {
        relBackBtn = (BipRelativeLayout) view.findViewById(R.id.relBackBtn);
        relChooseBtn = (BipRelativeLayout) view.findViewById(R.id.relOkBtn);
        gridGallery = (GridView) view.findViewById(R.id.gridGallery);
        BipTextView txtHeaderTitle = (BipTextView) view.findViewById(R.id.header_title_text_view);
        txtHeaderTitle.setText(getString(R.string.photos));
    }

    /**
     * The catch block routes loader exceptions to onError. getContext() is read when flatMap
     * subscribes, which is after the thumbnails arrive.
     */
    private Observable<List<CustomGalleryItem>> galleryVideoItemsObservable(final LongSparseArray<String> thumbnails) {
        return Observable.create(new ObservableOnSubscribe<List<CustomGalleryItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CustomGalleryItem>> e) throws Exception {
                try {
                    List<CustomGalleryItem> items = GalleryMediaLoader.loadVideoItems(getContext(), thumbnails);
                    e.onNext(items);
                    e.onComplete();
                } catch (Exception exception) {
                    e.onError(exception);
                }
            }
        });
    }

    /**
     * Uses the context captured when setMenuVisibility built the chain.
     */
    private Observable<LongSparseArray<String>> galleryVideoThumbsObservable(final Context context) {
        return Observable.create(new ObservableOnSubscribe<LongSparseArray<String>>() {
            @Override
            public void subscribe(ObservableEmitter<LongSparseArray<String>> e) throws Exception {
                try {
                    LongSparseArray<String> thumbnails = GalleryMediaLoader.loadVideoThumbnails(context);
                    e.onNext(thumbnails);
                    e.onComplete();
                } catch (Exception exception) {
                    e.onError(exception);
                }
            }
        });
    }

    /**
     * Adds on top instead of replacing and records the transaction under the name Selected, so
     * Back removes the preview and shows this grid again.
     */
    private void startFragmentAndAddToBackStack(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.mainActContent, fragment);
        ft.addToBackStack("Selected");
        ft.commit();
    }
}

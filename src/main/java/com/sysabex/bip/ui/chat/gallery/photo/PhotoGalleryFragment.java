/*
 * Lets the user pick up to 30 device photos from a grid and hands the picks to
 * GallerySelectedPhotosFragment, which replaces this fragment in the activity's content container.
 * The arguments bundle carries a prior selection, a grid scroll position and a jid, and onCreate
 * unpacks them. Each onResume reloads the gallery by chaining a thumbnail query into a photo-item
 * query. When the items arrive, photos whose absolute path matches the prior selection are marked
 * selected, lstSelectedImages is rebuilt in place from the marked items, and the grid is filled
 * and scrolled. onPause drops any load still in flight.
 */
package com.sysabex.bip.ui.chat.gallery.photo;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.bip.ui.chat.gallery.GalleryGridAdapter;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.GalleryMediaLoader;
import unnamed.BooleanSubscriber;
import unnamed.RxSchedulers;
import androidx.collection.LongSparseArray;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public final class PhotoGalleryFragment extends BipFragment {
    private static final int MAX_PHOTO_SEND_COUNT = 30;
    private static final String ARG_PHOTO_GALLERY_IMAGES = "arg_p_g_images";
    private static final String ARG_PHOTO_GALLERY_GRID_POSITION = "arg_p_g_position";
    private static final String ARG_PHOTO_GALLERY_JID = "arg_p_g_jid";

    private String jid;

    /**
     * Holds the gallery load subscription; created in onCreate and cleared on each onResume and
     * onPause.
     */
    CompositeDisposable compositeDisposable;
    private BipRelativeLayout relBackBtn;
    private BipRelativeLayout relChooseBtn;
    private GridView gridGallery;
    private GalleryGridAdapter adapter;
    /**
     * Selection passed in through the arguments; it is never null after onCreate, and handleItems
     * overwrites its contents with the items found selected after each load.
     */
    private List<CustomGalleryItem> lstSelectedImages;
    /**
     * Choose button: opens the preview at index 0 with the adapter's current selection, or shows a
     * toast when nothing is selected.
     */
    private final View.OnClickListener mOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<CustomGalleryItem> dataSelected = adapter.getDataSelected();
            if (dataSelected != null && !dataSelected.isEmpty()) {
                String[] all_path = new String[dataSelected.size()];
                for (int i = 0; i < all_path.length; i++) {
                    all_path[i] = dataSelected.get(i).thumbnailPath;
                }
                startFragment(GallerySelectedPhotosFragment.newInstance(dataSelected, 0, getJid()));
            } else {
                Toast.makeText(getActivity(), getString(R.string.file_select_single_photo), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };
    /**
     * Stays true until the selection count has once gone above one; after that, dropping back to a
     * single pick no longer opens the preview automatically.
     */
    private boolean isFirstSelect = true;
    private final AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            // A tap on an item that is already selected always toggles, so deselecting still works
            // at the limit. An unselected item toggles only while fewer than 30 are selected;
            // otherwise a warning toast shows the limit.
            if (adapter.getItem(position).isSelected || adapter.getSelectedDataCount() < MAX_PHOTO_SEND_COUNT) {
                adapter.changeSelection(view, position);
                if (adapter.getSelectedDataCount() > 1) {
                    isFirstSelect = false;
                }
            } else {
                Toast.makeText(getActivity(), String.format(getString(R.string.file_select_max_image_warning), MAX_PHOTO_SEND_COUNT), Toast.LENGTH_SHORT)
                        .show();
            }
            // Worked case: on a fresh screen the first tap makes the count 1 while isFirstSelect
            // is still true, so the preview opens at once at the tapped grid position. If two were
            // picked and one was then removed, the count is 1 but isFirstSelect is false, so
            // nothing opens.
            if (adapter.getSelectedDataCount() == 1 && isFirstSelect) {
                startFragment(GallerySelectedPhotosFragment.newInstance(adapter.getDataSelected(), position, getJid()));
            }
        }
    };
    private int savedGridPosition = 0;

    /**
     * The list is cast to ArrayList, so a non-null list of any other List type throws
     * ClassCastException here. A null list is stored as null and replaced by an empty list in
     * onCreate.
     */
    public static PhotoGalleryFragment newInstance(List<CustomGalleryItem> selectedImages, int gridPosition, String jid) {
        PhotoGalleryFragment fragment = new PhotoGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PHOTO_GALLERY_GRID_POSITION, gridPosition);
        bundle.putString(ARG_PHOTO_GALLERY_JID, jid);
        bundle.putParcelableArrayList(ARG_PHOTO_GALLERY_IMAGES, (ArrayList<? extends Parcelable>) selectedImages);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            savedGridPosition = arguments.getInt(ARG_PHOTO_GALLERY_GRID_POSITION);
            jid = arguments.getString(ARG_PHOTO_GALLERY_JID);
            lstSelectedImages = arguments.getParcelableArrayList(ARG_PHOTO_GALLERY_IMAGES);
        }
        // Covers both missing arguments and a missing list, so later code can iterate and clear it
        // without null checks.
        if (lstSelectedImages == null) {
            lstSelectedImages = new ArrayList<>();
        }
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_gallery_photopicker, null);
        initViews(view);
        adapter = new GalleryGridAdapter(getActivity().getApplicationContext());
        // Seeds the adapter with the prior selection before any items are loaded.
        adapter.setDataSelected(lstSelectedImages);
        adapter.setIsPhotoGallery(true);
        gridGallery.setAdapter(adapter);
        gridGallery.setOnItemClickListener(mItemMulClickListener);
        relChooseBtn.setOnClickListener(mOkClickListener);
        relBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole hosting activity rather than popping a fragment.
                getActivity().finish();
            }
        });
        return view;
    }

    private void initViews(View view) {
        relBackBtn = (BipRelativeLayout) view.findViewById(R.id.relBackBtn);
        relChooseBtn = (BipRelativeLayout) view.findViewById(R.id.relOkBtn);
        gridGallery = (GridView) view.findViewById(R.id.gridGallery);
        BipTextView txtHeaderTitle = (BipTextView) view.findViewById(R.id.header_title_text_view);
        txtHeaderTitle.setText(getString(R.string.photos));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Disposes a previous load first, so repeated resumes do not leave two subscriptions
        // delivering into the adapter.
        compositeDisposable.clear();
        // Thumbnails load first, and their map is handed to the item loader inside flatMap, so
        // item loading starts only after the thumbnail query emits.
        Observable<List<CustomGalleryItem>> galleryObservable = galleryPhotoThumbsObservable(getContext())
                .flatMap(new Function<LongSparseArray<String>, ObservableSource<List<CustomGalleryItem>>>() {
                    @Override
                    public ObservableSource<List<CustomGalleryItem>> apply(LongSparseArray<String> thumbnails) throws Exception {
                        return galleryPhotoItemsObservable(thumbnails);
                    }
                });
        BooleanSubscriber observer = new BooleanSubscriber() {
            @Override
            public void onNext(@Nullable Object value) {
                handleItems((List<CustomGalleryItem>) value);
            }

            public void handleItems(@Nullable List<CustomGalleryItem> items) {
                // Example: prior selection paths {a, b} and loaded items a, c, d mark a as
                // selected, and lstSelectedImages becomes [a]. b is dropped because it was not
                // among the loaded items. Items that arrive already flagged selected are kept as
                // well.
                HashSet<String> absPathSet = new HashSet<>();
                for (int i = 0; i < lstSelectedImages.size(); i++) {
                    absPathSet.add(lstSelectedImages.get(i).absolutePath);
                }
                // With null items the selection is cleared and nothing is added to the grid.
                if (items == null) {
                    items = new ArrayList<>();
                }
                List<CustomGalleryItem> alSelectImages = new ArrayList<>();
                for (CustomGalleryItem item : items) {
                    if (absPathSet.contains(item.absolutePath)) {
                        item.isSelected = true;
                    }
                    if (item.isSelected) {
                        alSelectImages.add(item);
                    }
                }
                if (lstSelectedImages != null && !lstSelectedImages.isEmpty()) {
                    lstSelectedImages.clear();
                }
                if (!alSelectImages.isEmpty()) {
                    lstSelectedImages.addAll(alSelectImages);
                }
                adapter.addAll(items);
                // Restores the scroll position from the arguments; it is applied again after every
                // reload.
                gridGallery.setSelection(savedGridPosition);
            }
        };
        compositeDisposable.add((Disposable) RxSchedulers.applySchedulers(galleryObservable).subscribeWith(observer));
    }

    @Override
    public void onPause() {
        compositeDisposable.clear();
        super.onPause();
    }

    /**
     * Called from inside flatMap, so getContext() here runs only once thumbnails have arrived.
     * fromCallable defers the query until subscription, and RxJava 2 turns a null return into an
     * error.
     */
    private Observable<List<CustomGalleryItem>> galleryPhotoItemsObservable(final LongSparseArray<String> thumbnails) {
        final Context applicationContext = getContext().getApplicationContext();
        return Observable.fromCallable(new Callable<List<CustomGalleryItem>>() {
            @Override
            public List<CustomGalleryItem> call() throws Exception {
                return GalleryMediaLoader.loadPhotoItems(applicationContext, thumbnails);
            }
        });
    }

    /**
     * The application context is taken when the observable is built in onResume; the query itself
     * runs on subscription.
     */
    private Observable<LongSparseArray<String>> galleryPhotoThumbsObservable(Context context) {
        final Context applicationContext = context.getApplicationContext();
        return Observable.fromCallable(new Callable<LongSparseArray<String>>() {
            @Override
            public LongSparseArray<String> call() throws Exception {
                return GalleryMediaLoader.loadPhotoThumbnails(applicationContext);
            }
        });
    }

    /**
     * Replaces rather than adds and skips the back stack, so this picker is removed from the
     * container.
     */
    private void startFragment(GallerySelectedPhotosFragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mainActContent, fragment);
        fragmentTransaction.commit();
    }

    private String getJid() {
        return jid;
    }
}

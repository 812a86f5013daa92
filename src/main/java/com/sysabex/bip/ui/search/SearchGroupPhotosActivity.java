package com.sysabex.bip.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.entities.yaani.YaaniImage;

import common.GroupPhotosViewModel;
import common.PagedItemAdapter;
import common.RecentListView;

/**
 * The group-photo search ("search the web" of a group's picture): the typed words go to the view model
 * ({@code $QueryObserver}), its pages of found photos fill the grid ({@code $4}, {@code $ResultObserver}), the list's end
 * asks for the next page ({@link LoadMoreListener}, {@code $2}), and a tapped photo opens the crop screen
 * ({@link PhotoItemTouchListener}); the cropped picture goes back to the screen that opened the search.
 */
public class SearchGroupPhotosActivity extends BaseFragmentActivity {
    /** The words the search starts with (the group's name). */
    public static final String EXTRA_QUERY = "EXTRA_QUERY";

    public GroupPhotosViewModel viewModel;
    private PhotosAdapter adapter;
    private LoadMoreListener loadMoreListener;
    private int loadedCount;
    private boolean loading;
    private View progressView;
    private final MutableLiveData<String> typedQuery = new MutableLiveData<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group_photos);
        viewModel = new ViewModelProvider(this).get(GroupPhotosViewModel.class);
        progressView = findViewById(R.id.group_photos_progress);
        RecentListView listView = findViewById(R.id.group_photos_list);
        listView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotosAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemTouchListener(new PhotoItemTouchListener(this));
        loadMoreListener = new LoadMoreListener(listView, new SearchGroupPhotosActivity$2(this));
        listView.addOnScrollListener(loadMoreListener);

        typedQuery.observe(this, new SearchGroupPhotosActivity$QueryObserver<>(this));
        SearchGroupPhotosActivity$4<Object> pages = new SearchGroupPhotosActivity$4<>(this);
        viewModel.photos.observe(this, pages::onPagedListChanged);
        viewModel.loadEvents.observe(this, new SearchGroupPhotosActivity$ResultObserver<>(this));
        viewModel.errors.observe(this, SearchGroupPhotosActivity$3.INSTANCE);

        EditText searchField = findViewById(R.id.group_photos_query);
        String initial = getIntent().getStringExtra(EXTRA_QUERY);
        if (initial != null) searchField.setText(initial);
        searchField.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            typedQuery.setValue(view.getText().toString().trim());
            return true;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: the crop screen's picture, which goes back to the screen that opened the search.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** The list's end showed: the next page is asked for. */
    static boolean handlePageAction(SearchGroupPhotosActivity activity) {
        return activity.viewModel.loadMore();
    }

    static PagedItemAdapter getAdapter(SearchGroupPhotosActivity activity) {
        return activity.adapter;
    }

    static PhotosAdapter getPhotosAdapter(SearchGroupPhotosActivity activity) {
        return activity.adapter;
    }

    static Context getHostContext(SearchGroupPhotosActivity activity) {
        return activity;
    }

    static LoadMoreListener getLoadMoreListener(SearchGroupPhotosActivity activity) {
        return activity.loadMoreListener;
    }

    static int getLoadedCount(SearchGroupPhotosActivity activity) {
        return activity.loadedCount;
    }

    static void setLoadedCount(SearchGroupPhotosActivity activity, int count) {
        activity.loadedCount = count;
    }

    static void setLoading(SearchGroupPhotosActivity activity, boolean loading) {
        activity.loading = loading;
        activity.progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** A hidden string of the query check: not decoded here. */
    static String decodeString(char key, int length, int offset) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    /** The found photos, a thumbnail each. */
    public static final class PhotosAdapter extends PagedItemAdapter<YaaniImage, RecyclerView.ViewHolder> {
        PhotosAdapter() {
            super(new DiffUtil.ItemCallback<YaaniImage>() {
                @Override
                public boolean areItemsTheSame(@NonNull YaaniImage a, @NonNull YaaniImage b) {
                    return a.getImageUrl().equals(b.getImageUrl());
                }

                @Override
                public boolean areContentsTheSame(@NonNull YaaniImage a, @NonNull YaaniImage b) {
                    return a.equals(b);
                }
            });
        }

        /** The photo at [position], or null past the list. */
        public YaaniImage getImage(int position) {
            return position >= 0 && position < getItemCount() ? getItem(position) : null;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView).load(getItem(position).getThumbnailUrl()).into((ImageView) holder.itemView);
        }
    }

    /** Asks for the next page (through the list's page action) once the last row shows, once per row count. */
    static final class LoadMoreListener extends RecyclerView.OnScrollListener {
        private final RecentListView listView;
        private final RecentListView.ActionListener onEnd;
        private int askedAt = -1;

        LoadMoreListener(RecentListView listView, RecentListView.ActionListener onEnd) {
            this.listView = listView;
            this.onEnd = onEnd;
        }

        /** A new search: its end may be asked for again. */
        void reset() {
            askedAt = -1;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            GridLayoutManager layout = (GridLayoutManager) recyclerView.getLayoutManager();
            int count = layout.getItemCount();
            if (count == 0 || count == askedAt || layout.findLastVisibleItemPosition() < count - 1) return;
            if (onEnd.onPageActionSelected(listView, count)) askedAt = count;
        }
    }
}

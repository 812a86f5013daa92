/*
 * Shows a media grid in four columns, grouped under date headers, with multi-select and paging.
 * onCreateView wires the adapter, span lookup and scroll listener around the shared items list.
 * onResume and each scroll past the threshold call loadGallery, which runs queryItems through two
 * mappers and hands a Pair of start position and count to the adapter. appendItems,
 * getHeaderForDate and updateHeaderPositions keep items, loadedIds and the header index in step.
 * onItemSelected and clearSelection keep selectedItems, selectedPositions and each MediaItem's
 * selected flag in agreement, while subclasses supply the query and decide whether the camera cell
 * appears.
 */
package com.sysabex.bip.ui.chat.gallery.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import o.AppendMapper;
import io.reactivex.disposables.CompositeDisposable;
import o.DateUtils;
import o.GalleryAdapter;
import o.GalleryCallbacks;
import o.GalleryHeader;
import o.ItemClickListener;
import o.ItemSelectHandler;
import o.ItemsMapper;
import o.MediaItem;
import o.MediaQuery;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;
import o.ResultConsumer;
import unnamed.RxSchedulers;
import zen.ViewUtils;

public abstract class BaseGalleryFragment extends BipFragment implements GalleryAdapter.Listener {
    /**
     * Character pool that byteDecode copies its slices from.
     */
    private static char[] stringTable = {};

    public RecyclerView recyclerView;
    /**
     * Headers and media in display order; the adapter receives this same list in onCreateView, so
     * changes here are what the grid shows once notified.
     */
    private ArrayList<Object> items;
    /**
     * Replaced on every onCreateView; the previous adapter's currentHeader is carried over so
     * later appends continue under the same header.
     */
    protected GalleryAdapter adapter;
    /** The grid's adapter under the name the photo page reads. */
    protected GalleryAdapter galleryAdapter;
    /** The pager's tab header the gallery adapter hands in. */
    public BipTextView headerView;
    /** Whether the pager around the grid is scrolling (the grid holds its camera cell meanwhile). */
    protected boolean pagerScrolling;
    /**
     * Set only when the host context implements the callbacks; onItemSelected returns early while
     * it is null.
     */
    private GalleryCallbacks.Listener listener;
    private View.OnClickListener clickListener;
    /**
     * Ids already placed in items by the append path; its size is the query offset for the next
     * page, and it filters out media that were already added.
     */
    private HashSet<Long> loadedIds;
    private CompositeDisposable compositeDisposable;
    /**
     * Selected media and the adapter positions of their cells; the positions are what
     * clearSelection redraws.
     */
    private List<MediaItem> selectedItems;
    private Set<Integer> selectedPositions;
    private ScrollListener scrollListener;
    private DateIndex dateIndex;
    /** How many items the last appended page brought; a full page means more may follow. */
    protected int lastPageSize = MediaQuery.PAGE_SIZE;
    public BipTextView emptyView;

    /**
     * These collections are created once per fragment rather than per view, so loaded items and
     * headers survive a view being recreated.
     */
    public BaseGalleryFragment() {
        this.items = new ArrayList<Object>();
        this.loadedIds = new HashSet<Long>();
        this.dateIndex = new DateIndex();
        this.clickListener = new ItemClickListener(this);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof GalleryCallbacks.Listener) {
            this.listener = (GalleryCallbacks.Listener) context;
        }
    }

    @Override
    public void onDetach() {
        this.listener = null;
        // Unregisters from the empty view's listener list so a detached fragment no longer
        // receives its taps.
        if (this.emptyView != null) {
            final BipTextView emptyView = this.emptyView;
            final View.OnClickListener clickListener = this.clickListener;
            if (emptyView.clickListeners != null && emptyView.clickListeners.contains(clickListener)) {
                emptyView.clickListeners.remove(clickListener);
            }
        }
        super.onDetach();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle arguments = getArguments();
        // Selection starts empty on each onCreate and is then seeded from the parcelable list in
        // the arguments, when there is one.
        this.selectedItems = new ArrayList<>();
        this.selectedPositions = new HashSet<>();
        if (arguments != null) {
            arguments.getString(byteDecode(new byte[]{}, false, new int[]{}).intern());
            final ArrayList parcelableArrayList = arguments.getParcelableArrayList(byteDecode(new byte[]{}, true, new int[]{}).intern());
            if (parcelableArrayList != null) {
                this.selectedItems.addAll(parcelableArrayList);
            }
        }
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Inflated with no parent, so the fragment container attaches the view itself.
        final View inflate = layoutInflater.inflate(R.layout.fragment_gallery_base, (ViewGroup) null);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_gallery);
        // Read before the adapter is replaced, otherwise the header the last append ended on would
        // be lost.
        final GalleryHeader currentHeader = this.adapter != null ? this.adapter.currentHeader : null;
        (this.adapter = new GalleryAdapterImpl(this.getActivity(), this.items)).listener = this;
        this.adapter.currentHeader = currentHeader;
        this.galleryAdapter = this.adapter;
        this.adapter.itemSelectHandler = new ItemSelectHandler(this);
        // Four columns; SpanSizeLookupImpl widens some entries to the full row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 4);
        layoutManager.setSpanSizeLookup(new SpanSizeLookupImpl(this));
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.scrollListener = new ScrollListenerImpl(this, this.adapter, layoutManager);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        if (this.emptyView != null) {
            final BipTextView emptyView = this.emptyView;
            final View.OnClickListener clickListener = this.clickListener;
            // The empty view dispatches clicks to its own listener list; the first registration
            // creates the list and makes the view its own click listener.
            if (emptyView.clickListeners == null) {
                emptyView.clickListeners = new ArrayList<>();
                emptyView.setOnClickListener(emptyView);
            }
            emptyView.clickListeners.add(clickListener);
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume appends the first page; once items holds anything, later resumes reload
        // from offset 0 in prepend mode to bring in newer media.
        this.loadGallery(!this.items.isEmpty());
    }

    /**
     * Reuses the header with the greatest start date not after the given date; only when none
     * exists is a new one built and stored. Example with today being the 15th of a month: the 15th
     * gets the today header, the 14th the yesterday header, a day this week the last-week header,
     * and the 3rd (an earlier week) a month header keyed at the 1st.
     */
    private GalleryHeader getHeaderForDate(final Date date) {
        final Map.Entry floorEntry = this.dateIndex.dateHeaders.floorEntry(date);
        GalleryHeader header = null;
        if (floorEntry != null) {
            final GalleryHeader existing = (GalleryHeader) floorEntry.getValue();
            if (existing.date != null) {
                header = existing;
            }
        }
        if (header == null) {
            final Date now = new Date();
            // Only dates in the current calendar month get the relative titles; earlier months
            // fall through to the month or year branches.
            if (now.getYear() == date.getYear() && now.getMonth() == date.getMonth()) {
                int titleRes = R.string.custom_gallery_current_yesterday;
                final Date headerDate;
                if (DateUtils.isSameDay(date, now)) {
                    titleRes = R.string.custom_gallery_current_today;
                    headerDate = DateUtils.startOfDay(date);
                } else if (DateUtils.isSameDay(date, DateUtils.yesterday(now))) {
                    headerDate = DateUtils.startOfDay(DateUtils.yesterday(now));
                } else if (!DateUtils.isSameWeek(date, now)) {
                    titleRes = R.string.custom_gallery_current_month;
                    headerDate = DateUtils.startOfDay(DateUtils.startOfMonth(now));
                } else {
                    titleRes = R.string.custom_gallery_current_last_week;
                    headerDate = DateUtils.startOfDay(DateUtils.lastWeekStart(now));
                }
                final String title = this.getResources().getString(titleRes);
                header = new GalleryHeader(title);
                header.date = headerDate;
            } else if (DateUtils.isSameYear(date, now)) {
                // Same year but an earlier month: one header per month, keyed at the first day of
                // that month.
                final String title = new SimpleDateFormat(byteDecode(new byte[]{}, true, new int[]{}).intern(),
                        Locale.getDefault()).format(date);
                header = new GalleryHeader(title);
                header.date = DateUtils.startOfDay(DateUtils.startOfMonth(date));
            } else {
                final String title = new SimpleDateFormat(byteDecode(new byte[]{}, true, new int[]{}).intern(),
                        Locale.getDefault()).format(date);
                header = new GalleryHeader(title);
                header.date = DateUtils.startOfDay(DateUtils.startOfYear(date));
            }
            // Stored under its start date so later floorEntry lookups for dates in the same span
            // return this instance.
            this.dateIndex.dateHeaders.put(header.date, header);
        }
        return header;
    }

    /**
     * Clearing first drops any load still running, so only the latest request can update the
     * adapter. In prepend mode the query starts at offset 0 to find newer media; otherwise it
     * starts at loadedIds.size(), so after 64 loaded ids the next page starts at 64.
     */
    protected final void loadGallery(final boolean prepend) {
        this.compositeDisposable.clear();
        final Observable<? extends List<? extends MediaItem>> source = this.queryItems(prepend ? 0 : this.loadedIds.size());
        final ItemsMapper itemsMapper = new ItemsMapper();
        ObjectHelper.requireNonNull(itemsMapper, "mapper is null");
        final ObservableMap sorted = new ObservableMap<>(source, itemsMapper);
        final AppendMapper appendMapper = new AppendMapper(this, prepend);
        ObjectHelper.requireNonNull(appendMapper, "mapper is null");
        final ObservableMap appended = new ObservableMap<>(sorted, appendMapper);
        final ResultConsumer consumer = new ResultConsumer() {
            @Override
            public final void accept(final Object result) {
                final Pair pair = (Pair) result;
                // A non-null Pair is read as the start position and the count of entries to
                // refresh.
                if (pair != null) {
                    BaseGalleryFragment.this.adapter.notifyItemRangeChanged(((Integer) pair.first).intValue(), ((Integer) pair.second).intValue());
                }
            }
        };
        this.compositeDisposable.add(RxSchedulers.ioToMain(appended).subscribe(consumer));
    }

    /**
     * Sets each header's position to the index of its first item. It runs after every insertion in
     * the prepend path, because an insert shifts every later header, and these positions are then
     * used as insertion indexes into items.
     */
    private void updateHeaderPositions() {
        for (int i = 0; i < this.items.size(); ++i) {
            final Object item = this.items.get(i);
            if (!(item instanceof GalleryHeader)) {
                continue;
            }
            final GalleryHeader galleryHeader = (GalleryHeader) item;
            // A header followed by the camera tile has its first item one slot further
            if (galleryHeader.first) {
                galleryHeader.position = i + 2;
            } else {
                galleryHeader.position = i + 1;
            }
        }
    }

    /**
     * Type 1 marks the camera cell (appendItems creates it that way); tapping it goes to the
     * listener instead of toggling selection. A selected item is matched in selectedItems by id,
     * because that list can hold another instance of the same media. An unselected item is added
     * only if the listener allows it, and the cell at n is refreshed in every case.
     */
    @Override
    public final void onItemSelected(final MediaItem mediaItem, final int n) {
        if (this.listener == null) {
            return;
        }
        if (mediaItem.type == 1) {
            this.listener.onCameraClick();
            return;
        }
        if (mediaItem.selected) {
            for (final MediaItem mediaItem2 : this.selectedItems) {
                if (mediaItem2.id == mediaItem.id) {
                    mediaItem.selected = false;
                    this.selectedItems.remove(mediaItem2);
                    this.selectedPositions.remove(n);
                    this.listener.onDeselect(mediaItem);
                    // Leaving the loop right after the removal keeps the for-each iterator from
                    // advancing over a modified list.
                    break;
                }
            }
        } else if (this.listener.canSelect(mediaItem, n)) {
            mediaItem.selected = true;
            this.selectedItems.add(mediaItem);
            this.selectedPositions.add(n);
        }
        this.adapter.notifyItemChanged(n);
    }

    public final void setEditMode(final boolean editMode) {
        this.adapter.editMode = editMode;
    }

    public final void setProgressVisible(final boolean visible) {
        // Does nothing until the adapter has a bound holder.
        if (this.adapter.holder != null) {
            ViewUtils.setVisible(visible, new View[]{this.adapter.holder.progressView});
        }
    }

    @Override
    public void onDestroyView() {
        // The camera view held by the adapter's holder is released here as well as in onPause, so
        // both a paused fragment and a destroyed view let it go.
        if (this.adapter != null) {
            final GalleryAdapter adapter = this.adapter;
            if (adapter.holder != null) {
                if (adapter.holder.cameraView != null) {
                    adapter.holder.cameraView.release();
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (this.adapter != null) {
            final GalleryAdapter adapter = this.adapter;
            if (adapter.holder != null) {
                if (adapter.holder.cameraView != null) {
                    adapter.holder.cameraView.release();
                }
            }
        }
        super.onPause();
    }

    /**
     * Flags are cleared on both selectedItems and the adapter's items, because the two lists can
     * hold different instances of the same media. Positions are notified before selectedPositions
     * is cleared so that every formerly selected cell is redrawn.
     */
    public static void clearSelection(final BaseGalleryFragment baseGalleryFragment) {
        for (final MediaItem mediaItem : baseGalleryFragment.selectedItems) {
            mediaItem.selected = false;
        }
        for (final Object item : baseGalleryFragment.adapter.items) {
            if (item instanceof MediaItem) {
                ((MediaItem) item).selected = false;
            }
        }
        baseGalleryFragment.selectedItems.clear();
        baseGalleryFragment.listener.onClearSelection();
        for (final Integer position : baseGalleryFragment.selectedPositions) {
            baseGalleryFragment.adapter.notifyItemChanged(position.intValue());
        }
        baseGalleryFragment.selectedPositions.clear();
    }

    /**
     * Records a position only; selectedItems and the selected flag are left as they are.
     */
    public static void selectPosition(final BaseGalleryFragment baseGalleryFragment, final int n) {
        baseGalleryFragment.selectedPositions.add(n);
    }

    /**
     * Sorts a copy newest first and leaves the input list unchanged.
     */
    public static ArrayList sortByDate(final List c) {
        final ArrayList list = new ArrayList<>(c);
        Collections.sort(list, new DateComparator());
        return list;
    }

    /**
     * Returns a Pair of the item count before the call and the number of entries added. The append
     * path adds headers and media to the end. The prepend path inserts only media newer than the
     * newest one already shown, placing each under its header or putting a new header at the
     * front.
     */
    public static Pair appendItems(final BaseGalleryFragment baseGalleryFragment, final boolean prepend, ArrayList list) {
        final int size = baseGalleryFragment.items.size();
        final int previousSize = baseGalleryFragment.items.size();
        if (!prepend) {
            // Ids of selected media, so a page loaded later brings those items back with selected
            // set.
            final AbstractCollection selectedIds = new HashSet<>();
            for (int i = 0; i < baseGalleryFragment.selectedItems.size(); i++) {
                selectedIds.add(baseGalleryFragment.selectedItems.get(i).id);
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            // Recorded even for an empty page (0), which tells the caller that no full page
            // arrived.
            baseGalleryFragment.lastPageSize = list.size();
            GalleryHeader header = baseGalleryFragment.adapter.currentHeader;
            // On the first append the grid starts with a header for today followed by the camera
            // cell, so that header's first item sits at index 2.
            if (baseGalleryFragment.isCameraEnabled() && baseGalleryFragment.items.isEmpty()) {
                header = baseGalleryFragment.getHeaderForDate(new Date());
                baseGalleryFragment.items.add(header);
                final MediaItem cameraItem = new MediaItem();
                cameraItem.type = 1;
                baseGalleryFragment.items.add(cameraItem);
                header.position = baseGalleryFragment.items.size();
                header.first = true;
                baseGalleryFragment.adapter.currentHeader = header;
            }
            final Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                final MediaItem mediaItem = (MediaItem) iterator.next();
                // Media already placed in items are skipped, so an overlapping page adds no
                // duplicates.
                if (baseGalleryFragment.loadedIds.contains(mediaItem.id)) {
                    continue;
                }
                final GalleryHeader itemHeader = baseGalleryFragment.getHeaderForDate(new Date(mediaItem.timestamp));
                if (itemHeader != null) {
                    // A new header is added only when an item's date maps to a different header.
                    // For newest-first input of today, today and yesterday, the result is: today
                    // header, item, item, yesterday header, item.
                    if (!itemHeader.equals(header)) {
                        baseGalleryFragment.items.add(itemHeader);
                        baseGalleryFragment.adapter.currentHeader = itemHeader;
                        itemHeader.position = baseGalleryFragment.items.size();
                        header = itemHeader;
                    }
                }
                if (selectedIds.contains(Long.valueOf(mediaItem.id))) {
                    mediaItem.selected = true;
                }
                baseGalleryFragment.items.add(mediaItem);
                baseGalleryFragment.loadedIds.add(mediaItem.id);
            }
        } else {
            // Newest timestamp among the first loaded items, -1 if none
            long newestTimestamp = -1L;
            // The scan is capped at 128 entries. Items are in newest-first order, so the first
            // media entry with a nonzero timestamp is taken as the newest one.
            for (int i = 0; i < 128 && i < baseGalleryFragment.items.size(); i++) {
                final Object item = baseGalleryFragment.items.get(i);
                if (item instanceof MediaItem) {
                    final MediaItem mediaItem = (MediaItem) item;
                    if (mediaItem.timestamp != 0L) {
                        newestTimestamp = mediaItem.timestamp;
                        break;
                    }
                }
            }
            if (newestTimestamp != -1L) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                // When the page arrives newest first, reversing it inserts the oldest new item
                // first. Each newer item then goes in at the same header position in front of it,
                // which leaves the grid newest first.
                Collections.reverse(list);
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    final MediaItem mediaItem = (MediaItem) iterator.next();
                    // Items not newer than the newest one shown are skipped as already present.
                    if (mediaItem.timestamp > newestTimestamp) {
                        final GalleryHeader headerForDate = baseGalleryFragment.getHeaderForDate(new Date(mediaItem.timestamp));
                        boolean found = false;
                        for (final Object next : baseGalleryFragment.items) {
                            if (next instanceof GalleryHeader && next.equals(headerForDate)) {
                                // Inserted at the header's position, directly under that header.
                                // The loop breaks at once because items was just modified.
                                baseGalleryFragment.items.add(((GalleryHeader) next).position, mediaItem);
                                baseGalleryFragment.updateHeaderPositions();
                                found = true;
                                break;
                            }
                        }
                        // With no matching header in the list, the header and the item both go to
                        // the front, header first.
                        if (!found) {
                            baseGalleryFragment.items.add(0, mediaItem);
                            baseGalleryFragment.items.add(0, headerForDate);
                            baseGalleryFragment.updateHeaderPositions();
                        }
                    }
                }
            }
        }
        final int added = baseGalleryFragment.items.size() - previousSize;
        return new Pair<>(size, added);
    }

    // Rebuilds an encoded constant from the string table
    private static String byteDecode(final byte[] mask, final boolean reverse, final int[] params) {
        // Copies params[1] characters from the table starting at params[0], then applies the mask
        // step, the rotation, the reversal and the shift in that order.
        final int offset = params[0];
        final int length = params[1];
        final int shift = params[2];
        final int rotation = params[3];
        final char[] stringTable = BaseGalleryFragment.stringTable;
        char[] chars = new char[length];
        System.arraycopy(stringTable, offset, chars, 0, length);
        if (mask != null) {
            final char[] decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (mask[i] == 1) {
                    // Each output character is twice the input character, plus one where the mask
                    // is 1, minus the previous output character.
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            final char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab.
            final int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            final char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] -= params[2];
            }
        }
        return new String(chars);
    }

    /** Whether the grid starts with the camera cell (appendItems needs the first header it comes with). */
    protected boolean isCameraEnabled() {
        return true;
    }

    /**
     * Returns one page of media starting at offset; offset 0 is also used for the prepend refresh.
     */
    protected abstract Observable<? extends List<? extends MediaItem>> queryItems(final int offset);

    /** Whether another page may be loaded. */
    protected abstract boolean canLoadMore();

    public final void setPagerScrolling(final boolean scrolling) {
        this.pagerScrolling = scrolling;
    }

    /**
     * Compares o2 with o, so timestamps sort descending and 200 comes before 100.
     */
    public static final class DateComparator implements Comparator<Object>
    {
        @Override
        public final int compare(final Object o, final Object o2) {
            return Long.compare(((MediaItem) o2).timestamp, ((MediaItem) o).timestamp);
        }
    }

    /**
     * The TreeMap is keyed by each header's start Date in natural order, which lets floorEntry
     * find the latest header starting at or before a date.
     */
    public final class DateIndex
    {
        public final TreeMap dateHeaders;

        public DateIndex() {
            this.dateHeaders = new TreeMap();
        }
    }

    /**
     * Endless-scroll trigger. loading starts true and is cleared once the adapter's count grows
     * past the count recorded at the last request; it is set again each time onLoadMore is called.
     */
    public abstract class ScrollListener extends RecyclerView.OnScrollListener
    {
        private int previousTotal;
        private boolean loading;
        private int visibleThreshold;
        private int currentPage;
        private int childCount;
        private int totalItemCount;
        private int visibleItemCount;
        private GridLayoutManager layoutManager;
        private GalleryAdapter adapter;

        ScrollListener(final GalleryAdapter adapter, final GridLayoutManager layoutManager) {
            this.previousTotal = 0;
            this.loading = true;
            this.visibleThreshold = 32;
            this.currentPage = 0;
            this.layoutManager = layoutManager;
            this.adapter = adapter;
        }

        @Override
        public final void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
            super.onScrolled(recyclerView, n, n2);
            this.childCount = recyclerView.getChildCount();
            this.totalItemCount = this.adapter.getItemCount();
            this.visibleItemCount = this.layoutManager.findFirstVisibleItemPosition();
            // Growth above previousTotal means the requested page has arrived, which re-arms the
            // trigger.
            if (this.loading && this.totalItemCount > this.previousTotal) {
                this.loading = false;
                this.previousTotal = this.totalItemCount;
            }
            // Request the next page once the end of the list comes within the threshold
            if (!this.loading && this.visibleItemCount > 0 && this.totalItemCount - this.childCount <= this.visibleItemCount + this.visibleThreshold) {
                ++this.currentPage;
                this.onLoadMore();
                this.loading = true;
            }
        }

        public abstract void onLoadMore();
    }
}

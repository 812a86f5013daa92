/*
 * Shows the user's own sticker packs in a drag-sortable list, or a "no packs" text when the
 * adapter holds none. The list is built during construction from the repository's service and
 * rebuilt whenever a PacksUpdatedEvent arrives on the default greenrobot bus, to which the view
 * stays registered while attached. A drop reorders the adapter's entities and hands that same list
 * object to the service to save.
 */
package com.sysabex.bip.stickercaps.sticker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.dragabblelistview.DragSortListView;
import com.sysabex.bip.stickercaps.sticker.adapters.StickerDragListAdapter;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import o.PacksUpdatedEvent;
import o.DragSortController;
import o.MyStickersRepository;
import o.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyPacksView extends RelativeLayout {
    private DragSortListView listView;
    private DragSortController dragController;

    /**
     * Field initializers run before the constructor body, so these values are already set when
     * initViews builds the drag controller.
     */
    private int dragHandleId = -1;
    private boolean removeEnabled = true;
    private boolean dragEnabled = true;

    private TextView noPacksText;
    private StickerDragListAdapter adapter = null;
    private Context context;

    public MyPacksView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MyPacksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Builds a fresh adapter instead of updating the old one, then re-decides whether the list or
     * the empty text is shown.
     */
    @Subscribe
    public void onEvent(PacksUpdatedEvent packsUpdatedEvent) {
        MyStickersRepository service = EventBus.get(MyStickersRepository.class);
        adapter = new StickerDragListAdapter(context, service.getService(context).getMyStickersOrEmpty());
        listView.setAdapter(adapter);
        updateEmptyState();
    }

    private void initViews() {
        View rootView = View.inflate(context, R.layout.rm_mypacks_view, this);
        listView = (DragSortListView) rootView.findViewById(R.id.listView);

        // Must come after listView is assigned, because createDragController passes listView to
        // the controller.
        dragController = createDragController();
        listView.setFloatViewManager(dragController);
        listView.setOnTouchListener(dragController);
        listView.setDragEnabled(dragEnabled);
        // dropListener is a field initializer, so it is already non-null when the constructor
        // calls initViews.
        listView.setDropListener(dropListener);
        noPacksText = (TextView) findViewById(R.id.rm_txtNoPacks);

        MyStickersRepository packsService = EventBus.get(MyStickersRepository.class);
        adapter = new StickerDragListAdapter(context, packsService.getService(context).getMyStickersOrEmpty());
        listView.setAdapter(adapter);

        // Registers right away, so events can arrive before attachment. onAttachedToWindow
        // registers only when not yet registered, because greenrobot EventBus throws on a second
        // registration of the same subscriber.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        updateEmptyState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops updates while off screen; a later reattach registers again.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void updateEmptyState() {
        // Needs a non-null adapter. Both initViews and onEvent assign it before calling here.
        if (adapter.entities.size() > 0) {
            noPacksText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            noPacksText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private DragSortController createDragController() {
        DragSortController controller = new DragSortController(listView);
        controller.dragHandleViewId = R.id.dragImg;
        controller.sortEnabled = false;
        controller.removeEnabled = removeEnabled;
        controller.dragInitMode = 0;
        controller.dragHandleId = dragHandleId;
        return controller;
    }

    // Moves the dropped pack to its new position and persists the new order.
    private DragSortListView.DropListener dropListener =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    // A drop in place changes and saves nothing. Otherwise the item is removed
                    // before it is inserted, so to is an index into the shortened list. With [A,
                    // B, C], drop(0, 2) removes A to give [B, C], then inserts A at 2, giving [B,
                    // C, A].
                    if (from != to) {
                        StickersEntity item = adapter.entities.get(from);
                        adapter.remove(item);
                        adapter.insert(item, to);
                        MyStickersService myStickersService = EventBus.get(MyStickersRepository.class).getService(context);
                        // The service now refers to the adapter's own list, so the save writes
                        // exactly the order shown.
                        myStickersService.myStickers = adapter.entities;
                        myStickersService.saveMyStickers();
                    }
                }
            };
}

/*
 * Shows the user's own sticker packs in a drag-sort list, or a no-packs text when the list is
 * empty. init inflates the layout and wires a DragSortController as both float-view manager and
 * touch listener. It then sets the drop listener, builds an adapter from
 * StickerDataStore.getMyPacks and registers on the default EventBus. A ListRefreshEvent rebuilds
 * the adapter from the store. Dropping a row moves it within the adapter and saves the new order
 * to the store. Callers must call destroy to unregister from the bus.
 */
package com.selradex.sticker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selradex.dragabblelistview.DragSortListView;
import com.selradex.sticker.adapters.StickerDragListAdapter;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Sticker.StickersEntity;

import o.DragSortController;
import org.greenrobot.eventbus.EventBus;
import unnamed.ListRefreshEvent;
import unnamed.StickerDataStore;
import org.greenrobot.eventbus.Subscribe;

public class MyPacksView extends BipRelativeLayout{

    private Context mContext;
    private DragSortListView dragSortListView;
    private BipTextView noPacksTextView;
    private StickerDragListAdapter myPacksAdapter = null;
    private DragSortController dsController;


    /**
     * These settings are read once, by buildController and setDragEnabled during init. init runs
     * inside the constructor, so changing them afterwards does not reach the controller.
     */
    public int dragStartMode = DragSortController.ON_DOWN;
    public int removeMode = -1;
    public boolean sortEnabled = true;
    public boolean dragEnabled = true;

    public MyPacksView(Context context) {
        super(context);
        mContext = context;

        init();
    }

    public MyPacksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
    }

    @Subscribe()
    public void onEvent(ListRefreshEvent event) {
        // Replaces the whole adapter with a fresh one over the store's current list instead of
        // updating the old adapter.
        myPacksAdapter = new StickerDragListAdapter(mContext,StickerDataStore.getInstance(mContext).getMyPacks());
        dragSortListView.setAdapter(myPacksAdapter);
        toggleVisibility();
    }

    /**
     * Must be called when the view is discarded, because init registered this view on the default
     * EventBus.
     */
    public void destroy(){
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // Inflating with this as parent attaches the layout, so root and this find the same
        // children.
        View root = inflate(mContext, R.layout.sticker_layout_drag_pack_view,this);

        dragSortListView = (DragSortListView)  root.findViewById(R.id.drag_pack_list_view);

        // Must come after dragSortListView is found, because buildController constructs the
        // controller around that list.
        dsController = buildController();
        dragSortListView.setFloatViewManager(dsController);
        dragSortListView.setOnTouchListener(dsController);
        dragSortListView.setDragEnabled(dragEnabled);

        dragSortListView.setDropListener(onDrop);

        noPacksTextView = ((BipTextView) findViewById(R.id.textview_no_own_pack));

        myPacksAdapter = new StickerDragListAdapter(mContext,StickerDataStore.getInstance(mContext).getMyPacks());
        dragSortListView.setAdapter(myPacksAdapter);

        // Registration and toggleVisibility come after the adapter exists, since both onEvent and
        // toggleVisibility dereference myPacksAdapter.
        EventBus.getDefault().register(this);
        toggleVisibility();
    }

    /**
     * The no-packs text and the list are never visible together. An empty pack list shows only the
     * text.
     */
    public void toggleVisibility(){
        if(myPacksAdapter.getmPackDataList().size() > 0){
            noPacksTextView.setVisibility(View.GONE);
            dragSortListView.setVisibility(View.VISIBLE);
        }else{
            noPacksTextView.setVisibility(View.VISIBLE);
            dragSortListView.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the dragged pack by removing it and reinserting it at the target index. Then the
     * adapter's list, which is the one it was built with, is saved as the store's pack order. For
     * example, with packs A, B, C a drop from 0 to 2 gives B, C after the remove and B, C, A after
     * the insert. When from equals to, nothing changes and nothing is saved.
     */
    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        StickersEntity item = myPacksAdapter.getItem(from);
                        myPacksAdapter.remove(item);
                        myPacksAdapter.insert(item, to);

                        StickerDataStore.getInstance(mContext).savePackOrder(myPacksAdapter.getmPackDataList());

                    }
                }
            };

    /**
     * Builds the controller around dragSortListView and passes it the drag handle id, false,
     * sortEnabled, dragStartMode and removeMode, in that order.
     */
    public DragSortController buildController() {
        DragSortController controller = new DragSortController(dragSortListView);
        controller.c(R.id.drag_handle);
        controller.b(false);
        controller.a(sortEnabled);
        controller.a(dragStartMode);
        controller.b(removeMode);


        return controller;
    }

}

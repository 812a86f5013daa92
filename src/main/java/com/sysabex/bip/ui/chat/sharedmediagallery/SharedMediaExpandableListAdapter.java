/*
 * Backs a floating-group expandable list where each group is one header string with exactly one
 * child row, a grid of that group's media items. The fragment supplies parallel lists through
 * setLstGroups and setLstChilds, and group i is titled by lstGroups[i] and filled from
 * lstChilds[i]. A tap opens the big-image screen. A long press starts multi-selection, marks the
 * item and shows the shared delete button; after that, taps toggle selection until nothing is left
 * selected. Deletion either sends requests through a backup presenter, leaving the lists as they
 * are, or removes the selected items from storage and from the lists in place.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.Iterator;
import java.util.List;

import unnamed.BackupPresenter;
import unnamed.MediaDeleter;
import unnamed.SharedMediaItem;

public class SharedMediaExpandableListAdapter extends BaseExpandableListAdapter {

    private List<String> lstGroups;
    /**
     * Must stay index-aligned with lstGroups and at least as long: getGroupCount counts lstGroups,
     * and getChildView indexes this list by the same group position.
     */
    private List<List<SharedMediaItem>> lstChilds;
    private LayoutInflater mLayoutInflator;
    private Context mContext;
    /**
     * Public so the fragment can reset it. It is set by a long press and stays true while any item
     * in any group is selected.
     */
    public boolean isMultiSelectionMode = false;
    private String mJid;
    private int type;
    private View relDeleteBtn;
    /**
     * Set by a long press so that the item click delivered right after it is ignored once.
     */
    private boolean isItemLongClick =false;
    /**
     * Stays -1 until some child view has been bound, and both delete methods do nothing while it
     * is -1.
     */
    private int activeGroupPosition = -1;

    public SharedMediaExpandableListAdapter(Context context, String mJid, int type) {
        this.mLayoutInflator = LayoutInflater.from(context);
        this.mContext = context;
        this.mJid = mJid;
        this.type = type;
    }

    @Override
    public int getGroupCount() {
        if (lstGroups == null) return 0;
        return lstGroups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each group has a single child that hosts the whole grid, so no child index other than 0
        // is ever requested.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return lstGroups.get(i);
    }

    @Override
    public Object getChild(int i, int i2) {
        // Returns the group's whole item list and ignores the child index.
        return lstChilds.get(i);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i2) {
        return i2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        View mView = view;
        if (mView == null) {
            mView = mLayoutInflator.inflate(R.layout.sharedmedia_include_headerview_item, viewGroup, false);
        }
        BipTextView txtGroup = (BipTextView) mView.findViewById(R.id.txtGroup);
        txtGroup.setText(lstGroups.get(i));
        ((FloatingGroupExpandableListView) viewGroup).expandGroup(i);
        return mView;
    }

    @Override
    public View getChildView(final int groupPostion, int i1, boolean b, View view, ViewGroup viewGroup) {

        // Records the group bound last.
        activeGroupPosition = groupPostion;
        if (view == null) {
            view = mLayoutInflator.inflate(R.layout.sharedmedia_include_list_item, viewGroup, false);
        }

        // A new grid adapter is built on every bind around the group's own list object, so
        // selection flags changed through lstChilds show up after notifyDataSetChanged.
        final SharedMediaGridAdapter gridAdapter = new SharedMediaGridAdapter(mContext, lstChilds.get(groupPostion));
        final SharedMediaGridView gridView = (SharedMediaGridView) view.findViewById(R.id.gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!isMultiSelectionMode) {
                    Intent intent = new Intent(mContext, SharedMediaBigImageActivity.class);
                    // The packet id comes from the tapped item; the jid and type are the values
                    // given at construction.
                    intent.putExtra("SHAREDMEDIA_PID_KEY", lstChilds.get(groupPostion).get(position).getPacketId());
                    intent.putExtra("EXTRA_JID", mJid);
                    intent.putExtra("SHAREDMEDIA_TYPE_KEY", type);
                    intent.putExtra("CHAT_SCREEN", true);
                    mContext.startActivity(intent);
                } else {
                    //uzun tıklamaya da OnItemClick bağlı olduğundan, uzun tıklamayı tanıyacak hata fırlatacak veya bu şekilde bir yol izleyeceğiz.
                    if (isItemLongClick) {
                        // Clearing the flag means only the one click that follows a long press is
                        // swallowed, and the next tap toggles normally.
                        isItemLongClick = false;
                        return;
                    }

                    if (lstChilds.get(groupPostion).get(position).isSelected()) {
                        lstChilds.get(groupPostion).get(position).setSelected(false);
                        // The call returns true while any item in any group is still selected, so
                        // multi-selection ends only when the last item is deselected.
                        isMultiSelectionMode = isAnyItemSelected();
                        if (getRelDeleteBtn() != null && !isMultiSelectionMode) {
                            getRelDeleteBtn().setVisibility(View.GONE);
                        }
                    } else {
                        // No mode change is needed here because this branch only runs while
                        // multi-selection is already on.
                        lstChilds.get(groupPostion).get(position).setSelected(true);
                    }
                    ((SharedMediaGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
                }
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                isMultiSelectionMode = true;
                isItemLongClick = true;
                lstChilds.get(groupPostion).get(position).setSelected(true);
                if (getRelDeleteBtn() != null) {
                    getRelDeleteBtn().setVisibility(View.VISIBLE);
                }
                ((SharedMediaGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
                // Returning false leaves the event unconsumed, and the click that follows is the
                // one skipped through isItemLongClick.
                return false;
            }
        });

        // Reapplied on every bind so the delete button, which is shared across pages, matches the
        // current mode.
        changeDeleteButtonVisibiity();
        gridAdapter.notifyDataSetChanged();
        return view;
    }

    public void changeDeleteButtonVisibiity() {
        if (getRelDeleteBtn() != null) {
            if (!isMultiSelectionMode) {
                getRelDeleteBtn().setVisibility(View.GONE);
            } else {
                getRelDeleteBtn().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true as soon as one item is selected, despite its name, and false for an empty list.
     * For example, items [unselected, selected] return true at the second item.
     */
    private boolean isAllItemDeselected(List<SharedMediaItem> items) {
        for (SharedMediaItem item : items) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private boolean isAnyItemSelected() {
        for (List<SharedMediaItem> groupItems : lstChilds) {
            if (isAllItemDeselected(groupItems)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one delete request per selected item across all groups, made of the jid plus the
     * packet id. Lists and selection flags stay untouched here, and a null presenter sends
     * nothing.
     */
    public void deleteSelectedItemsFromBackup(BackupPresenter presenter) {

        if (activeGroupPosition != -1 && lstChilds != null) {
            for (List<SharedMediaItem> groupItems : lstChilds) {
                for (SharedMediaItem item : groupItems) {
                    if (item.isSelected()) {
                        if (presenter != null) {
                            presenter.deleteMessageByJidAndMessageId(mJid, item.getPacketId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the selected items of all groups from storage and from the list.
     */
    public void deleteSelectedItems() {

        if (activeGroupPosition != -1 && lstChilds != null) {

            if (lstChilds.isEmpty()) {
                return;
            }
            // Iterator.remove lets the loop drop items from the list it is walking without a
            // ConcurrentModificationException. A group can end up empty while its header remains.
            for (List<SharedMediaItem> imageItems : lstChilds) {
                Iterator<SharedMediaItem> iter = imageItems.iterator();

                while (iter.hasNext()) {
                    SharedMediaItem item = iter.next();
                    if (item.isSelected()) {
                        MediaDeleter.deleteMessage(mContext, item.getPacketId(), true);
                        iter.remove();
                    }
                }
            }
            // Every selected item was just removed, so this yields false and ends multi-selection.
            // The caller still has to call notifyDataSetChanged.
            isMultiSelectionMode = isAnyItemSelected();

            changeDeleteButtonVisibiity();
        }
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable as rows; item taps are handled by the grid's own listeners.
        return false;
    }

    public List<String> getLstGroups() {
        return lstGroups;
    }

    public void setLstGroups(List<String> lstGroups) {
        this.lstGroups = lstGroups;
    }

    public List<List<SharedMediaItem>> getLstChilds() {
        return lstChilds;
    }

    public void setLstChilds(List<List<SharedMediaItem>> lstChilds) {
        this.lstChilds = lstChilds;
    }

    public String getmJid() {
        return mJid;
    }

    public void setmJid(String mJid) {
        this.mJid = mJid;
    }

    public View getRelDeleteBtn() {
        return relDeleteBtn;
    }

    public void setRelDeleteBtn(View relDeleteBtn) {
        this.relDeleteBtn = relDeleteBtn;
    }
}

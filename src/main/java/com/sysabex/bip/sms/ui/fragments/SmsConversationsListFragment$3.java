/*
 * Drives the contextual action mode used to multi-select SMS conversations. It gives the base
 * listener the menu resource, the activity's menu inflater and the fragment's adapter. On create
 * and destroy it shows or hides the action_mode_bar view and flips adapter.selectionMode. Clicks
 * on the delete and mark-as-read items first check that the app is the default SMS app. If it is
 * not, the fragment shows a dialog with request code 2 or 3, which its onActivityResult later
 * resumes.
 */
package com.sysabex.bip.sms.ui.fragments;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import androidx.appcompat.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.sysabex.bip.R;
import com.sysabex.bip.sms.ui.adapters.SmsConversationsRecyclerAdapter;
import com.sysabex.bip.ui.chat.uimodules.BipHomeMultiChoiceModeListener;

import com.sysabex.biputil.CursorUtils;
import o.PermissionUtils;
import common.SelectableAdapter;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import zen.ViewUtils;

class SmsConversationsListFragment$3 extends BipHomeMultiChoiceModeListener {
    private SmsConversationsListFragment fragmentRef;

    SmsConversationsListFragment$3(SmsConversationsListFragment fragment) {
        super();
        this.fragmentRef = fragment;
    }

    @Override
    public final int getMenuResId() {
        return R.menu.contextual_sms_menu_home;
    }

    @Override
    public final MenuInflater getContextMenuInflater() {
        return this.fragmentRef.getActivity().getMenuInflater();
    }

    @Override
    public final SelectableAdapter getHomeController() {
        return this.fragmentRef.adapter;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        ThemeUtils.applyToActionMode(ThemeManager.getTheme(), mode, menu);
        // Select all is hidden once every row is selected, for example 5 selected out of 5 items.
        // Mark as read appears only while a selected conversation is unread.
        boolean allSelected = this.fragmentRef.adapter.selectedIds.size() == this.fragmentRef.adapter.getItemCount();
        boolean showMarkAsRead = this.fragmentRef.adapter.hasUnreadSelected();
        menu.findItem(R.id.item_select_all).setVisible(!allSelected);
        menu.findItem(R.id.item_mark_as_read).setVisible(showMarkAsRead);
        return super.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            case R.id.item_delete:
                if (PermissionUtils.isSmsAppEnabled()) {
                    this.fragmentRef.showDeleteDialog();
                } else {
                    SmsConversationsListFragment.showDefaultSmsAppDialog(this.fragmentRef, 2);
                }
                break;
            case R.id.item_mark_as_read:
                if (PermissionUtils.isSmsAppEnabled()) {
                    // The mark-as-read item runs the fragment's deleteSelectedConversations, and
                    // request code 3 resumes that same call after the default-app prompt.
                    this.fragmentRef.deleteSelectedConversations();
                } else {
                    SmsConversationsListFragment.showDefaultSmsAppDialog(this.fragmentRef, 3);
                }
                break;
            case R.id.item_select_all: {
                SmsConversationsRecyclerAdapter adapter = this.fragmentRef.adapter;
                Cursor cursor = adapter.cursorHolder.cursor;
                // An invalid cursor selects nothing and leaves the title and menu untouched.
                if (CursorUtils.isValid(cursor)) {
                    for (int position = 0; position < cursor.getCount(); position++) {
                        if (CursorUtils.moveToPosition(cursor, position)) {
                            int threadId;
                            try {
                                // The thread-id column name comes from the adapter's decodeText. A
                                // CursorIndexOutOfBoundsException ends the method early: rows
                                // already added stay selected, but the title and menu are not
                                // refreshed.
                                threadId = cursor.getInt(cursor.getColumnIndex(SmsConversationsRecyclerAdapter.decodeText(3, '\0', 15).intern()));
                            } catch (CursorIndexOutOfBoundsException e) {
                                return false;
                            }
                            // Keys are row positions and values are thread ids widened to long.
                            // Running select all again therefore overwrites the same keys instead
                            // of adding duplicates.
                            adapter.selectedIds.put(position, (long) threadId);
                            adapter.notifyItemChanged(position);
                        }
                    }
                    // When a host is attached, the title shows the new selection count and
                    // updateActionModeMenu recomputes item visibility, which hides Select all now
                    // that every row is selected.
                    if (adapter.actionModeHost != null) {
                        adapter.actionModeHost.setActionModeTitle(adapter.context.getString(R.string.delete_selected_conversations_count,
                                Integer.valueOf(adapter.selectedIds.size())));
                        adapter.actionModeHost.updateActionModeMenu();
                    }
                }
                break;
            }
            default:
                break;
        }

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {

        //noinspection ConstantConditions
        ViewUtils.setVisible(false, this.fragmentRef.getActivity().findViewById(R.id.action_mode_bar));
        this.fragmentRef.adapter.selectionMode = false;
        super.onDestroyActionMode(actionMode);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

        //noinspection ConstantConditions
        ViewUtils.setVisible(true, this.fragmentRef.getActivity().findViewById(R.id.action_mode_bar));
        // Mirrors onDestroyActionMode: the bar and selectionMode are set before the base listener
        // creates the mode, and cleared before it is destroyed.
        this.fragmentRef.adapter.selectionMode = true;
        return super.onCreateActionMode(actionMode, menu);
    }

}

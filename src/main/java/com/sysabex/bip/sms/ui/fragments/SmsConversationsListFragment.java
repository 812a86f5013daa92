/*
 * Shows the SMS conversation list and owns its selection, deletion and permission flows. Setup in
 * onActivityCreated runs only with SMS permission: it builds the adapter, starts the cursor loader
 * in $2 when contacts may be read, configures the RecyclerView, creates the $3 action-mode
 * listener and registers a content observer. EventBus registration happens in every case, and
 * onDestroyView undoes it together with the observer. Actions that need the app to be the default
 * SMS app send the user through a prompt with request code 1, 2 or 3, and onActivityResult resumes
 * the matching action. Deletions run as RxJava Flowables bound to the host activity's lifecycle.
 */
package com.sysabex.bip.sms.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.sms.ui.adapters.SmsConversationsRecyclerAdapter;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.uimodules.BipHomeMultiChoiceModeListener;
import com.sysabex.bip.ui.emergency.ui.EmergencyActivity;
import com.sysabex.bip.ui.main.RecentsFragment;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;

import o.ActionModeHost;
import o.AppSchedulers;
import o.ConfirmCancelListener;
import o.ContactNameUtil;
import o.ConversationEvent;
import o.ConversationIdMapper;
import common.ConversationObserver;
import o.ConversationsProvider;
import o.DeleteOkListener;
import o.DialogBuilder;
import com.sysabex.biputil.ViewUtils;
import o.EmptyStateHelper;
import org.greenrobot.eventbus.EventBus;
import o.EventLogger;
import o.FabClickHandler;
import io.reactivex.Flowable;
import o.LoadConversationsCallable;
import common.Logger;
import o.MessageStore;
import o.MessageStoreCleaner;
import io.reactivex.internal.functions.ObjectHelper;
import o.PermissionHelper;
import o.PermissionOkListener;
import common.PermissionRequester;
import o.PermissionUtils;
import o.SchedulerComposer;
import o.SchedulerTransformers;
import org.greenrobot.eventbus.Subscribe;
import o.ThemeManager;

public class SmsConversationsListFragment extends BipFragment implements ActionModeHost, FabClickHandler, RecentsFragment.Callback {

    /**
     * Inputs to decode, read the same way as in SmsConversationsListFragment$1: keyBytes when it
     * is non-null, otherwise keyShorts, offset by the three ints.
     */
    private static short[] keyShorts;
    private static byte[] keyBytes = {};
    private static int charBase = -2011816363;
    private static int lengthBase = 114;
    private static int indexBase = 1953915953;

    /**
     * Latest cursor delivered by the loader in $2, which compares its row count with the next
     * cursor's before replacing it.
     */
    Cursor cursor;
    /**
     * Created once in onActivityCreated and kept across view re-creation. It stays null when SMS
     * permission was missing, and the action-mode methods check for that.
     */
    private BipHomeMultiChoiceModeListener actionModeListener;
    View emptyView;
    private BipRecyclerView recyclerView;
    SmsConversationsRecyclerAdapter adapter;
    /**
     * Created lazily by getLoaderHelper and reused for every contact-permission request.
     */
    private PermissionHelper loaderHelper;

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, so onChange
     * callbacks arrive on that thread.
     */
    private ContentObserver conversationObserver = new SmsConversationsListFragment$8(this, new Handler());

    /**
     * Static bridge that lets $2 reach the private updateEmptyState.
     */
    static void access$3500(SmsConversationsListFragment fragment, boolean isEmpty) {
        fragment.updateEmptyState(isEmpty);
    }

    public static SmsConversationsListFragment newInstance() {
        return new SmsConversationsListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sms_conversations_list_layout, container, false);
        recyclerView = view.findViewById(R.id.rv_sms_conversation_list);
        emptyView = view.findViewById(R.id.sms_conversations_empty_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without SMS permission the adapter, loader, list setup and content observer are all
        // skipped, and adapter stays null; this is why onResume, onEvent and finishActionMode
        // null-check it. The EventBus registration is still made, so onDestroyView can unregister
        // it.
        if (!PermissionUtils.hasSmsPermission()){
            EventBus.getDefault().register(this);
            return;
        }

        adapter = new SmsConversationsRecyclerAdapter(getActivity(), this);

        if (PermissionHelper.hasContactPermission(BipApplication.getAppContext())) {
            new SmsConversationsListFragment$2(this, adapter, getActivity()).start();
        } else {
            // Without contact permission no loader starts, and the empty view is shown straight
            // away with its description.
            SpannableString emptyDescription = ContactNameUtil.buildEmptyDescription();
            ((TextView) emptyView.findViewById(R.id.tv_empty_desc)).setText(emptyDescription);
            updateEmptyState(true);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        BipRecyclerViewItemDecoration.Builder decorationBuilder = new BipRecyclerViewItemDecoration.Builder(getActivity());
        decorationBuilder.dividerColor = ThemeManager.getColor(R.attr.themeDividerColor);
        decorationBuilder.marginStart = ViewUtils.dpToPx(76.0f);
        decorationBuilder.marginEnd = ViewUtils.dpToPx(0.0f);
        recyclerView.addItemDecoration(decorationBuilder.build());
        // With no item animator, notifyItemChanged and notifyDataSetChanged redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);

        if (actionModeListener == null){
            actionModeListener = new SmsConversationsListFragment$3(this);
        }

        getContext().getContentResolver().registerContentObserver(ConversationsProvider.CONTENT_URI, true, conversationObserver);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Keeps exactly one of the empty view and the list visible.
     */
    private void updateEmptyState(boolean isEmpty) {
        ViewUtils.setVisible(isEmpty, emptyView);
        ViewUtils.setVisible(!isEmpty, recyclerView);
    }

    @Subscribe
    public void onEvent(ConversationEvent event) {

        // Any ConversationEvent rebinds all rows. Before setup (no SMS permission) there is no
        // adapter to refresh.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Undoes both registrations from onActivityCreated before the view is destroyed.
        EmptyStateHelper.clear(getActivity(), emptyView);
        EventBus.getDefault().unregister(this);
        getContext().getContentResolver().unregisterContentObserver(conversationObserver);
        super.onDestroyView();
    }

    final void showDeleteDialog(){
        DialogBuilder builder = new DialogBuilder(getContext());
        builder.title = builder.context.getString(R.string.delete_selected_conversations_header);
        builder.message = builder.context.getString(R.string.delete_selected_conversations_text);
        builder.positiveListener = new DeleteOkListener(this);
        builder.show();
    }

    @SuppressLint("CheckResult")
    final void deleteSelectedConversations(){

        // With nothing selected, no stream is built and the action mode stays open.
        if (adapter.selectedIds.size() == 0)
            return;

        // The selected thread ids are copied into a new list, so selection changes made while the
        // stream runs do not alter it.
        Flowable conversationIds = Flowable.fromIterable(new ArrayList(adapter.selectedIds.values()));
        Flowable processed = conversationIds
                .flatMap(ConversationIdMapper.INSTANCE, false, Integer.MAX_VALUE, Flowable.bufferSize());
        // The merged stream is wrapped by a SchedulerComposer built with the io scheduler. The
        // cast below requires the host to be a BaseFragmentActivity, and bindToLifecycle ties the
        // subscription to that activity.
        Flowable scheduled = Flowable.fromPublisher(ObjectHelper.requireNonNull(new SchedulerComposer(AppSchedulers.io()), "composer is null")
                .apply(processed));
        ((BaseFragmentActivity) getContext()).bindToLifecycle(scheduled)
                .subscribe(new ConversationObserver<Boolean>() {

                    private static final int CHAR_SHIFT = 178;

                    @Override
                    public final void onError(Throwable e) {
                        super.onError(e);

                        // Success and failure both close the action mode and rebind the list, so
                        // the UI leaves selection mode either way.
                        finishActionMode();
                        adapter.notifyDataSetChanged();

                        EventLogger.log(decodeShifted(2, 291, false, 3, new char[]{}).intern());
                        // Unlike onComplete, the error path also logs the throwable.
                        Logger.error(decodeShifted(4, 282, false, 28, new char[]{}).intern(),
                                decodeShifted(1, 278, true, 18, new char[]{}).intern(), e);
                    }

                    @Override
                    public final void onComplete() {
                        super.onComplete();
                        finishActionMode();
                        adapter.notifyDataSetChanged();

                        EventLogger.log(decodeShifted(2, 291, false, 3, new char[]{}).intern());
                    }

                    // Decodes an obfuscated string constant.
                    private String decodeShifted(int rotation, int offset, boolean reverse, int length, char[] source) {
                        // Each character is source plus offset minus CHAR_SHIFT; for example,
                        // source 200 with offset 291 gives 200 + 291 - 178 = 313.
                        char[] shifted = new char[length];
                        for (int i = 0; i < length; i++) {
                            shifted[i] = (char) (source[i] + offset);
                            shifted[i] -= CHAR_SHIFT;
                        }
                        if (rotation > 0) {
                            // Rotates left by rotation using a copy: for length 3 and rotation 2,
                            // [a, b, c] becomes [c, a, b].
                            char[] copy = new char[length];
                            System.arraycopy(shifted, 0, copy, 0, length);
                            System.arraycopy(copy, 0, shifted, length - rotation, rotation);
                            System.arraycopy(copy, rotation, shifted, 0, length - rotation);
                        }
                        char[] result;
                        // reverse then flips the rotated characters end to end.
                        if (reverse) {
                            result = new char[length];
                            for (int i = 0; i < length; i++) {
                                result[i] = shifted[length - i - 1];
                            }
                        } else {
                            result = shifted;
                        }
                        return new String(result);
                    }
                });

    }

    @Override
    public boolean isFragmentVisible() {
        return isVisible();
    }

    @Override
    public void startActionMode() {
        ((AppCompatActivity)getActivity()).startSupportActionMode(actionModeListener);
    }

    @Override
    public void finishActionMode() {
        // Finishes the mode only when one is open, and always clears the adapter's selectionMode
        // when an adapter exists.
        if (actionModeListener != null) {
            BipHomeMultiChoiceModeListener listener = actionModeListener;
            if (listener.actionMode != null)
                listener.actionMode.finish();
        }
        if (adapter != null)
            adapter.selectionMode = false;
    }

    @Override
    public void setActionModeTitle(String title) {
        if (actionModeListener != null)
            actionModeListener.actionMode.setTitle(title);
    }

    @Override
    public void setDeleteItemVisible(boolean visible) {
        //noinspection ConstantConditions
        if (actionModeListener == null)
            return;
        actionModeListener.actionMode.getMenu().findItem(R.id.item_delete_action).setVisible(visible);
    }

    @Override
    public void updateActionModeMenu() {
        // Applies the same visibility rules as $3.onPrepareActionMode again after selection
        // changes such as select all.
        boolean visible = !(adapter.selectedIds.size() == adapter.getItemCount());
        boolean showMarkAsRead = adapter.hasUnreadSelected();

        Menu menu = actionModeListener.actionMode.getMenu();
        menu.findItem(R.id.item_select_all).setVisible(visible);
        menu.findItem(R.id.item_mark_as_read).setVisible(showMarkAsRead);
    }

    @Override
    public void onFabClick(View view) {

        // Only the new-chat and emergency-call buttons are handled; other ids are ignored.
        if (view.getId() == R.id.fab_new_chat){

            // Starting a new chat needs the app to be the default SMS app. Otherwise the SMS
            // request uses code 1, and onActivityResult repeats this contact-permission request
            // once the app is the default.
            if (PermissionUtils.isSmsAppEnabled()) {
                PermissionHelper helper = getLoaderHelper();
                // SmsConversationsListFragment$1 supplies the user-picker launch and the snackbar
                // for a denied contact permission.
                PermissionRequester.request(helper.activity, PermissionHelper.CONTACT_PERMISSIONS, new SmsConversationsListFragment$1(this));
            } else
                PermissionUtils.requestSmsPermission(getActivity(), 1);

        } else if (view.getId() == R.id.fab_emergency_call){

            Context context = getContext();
            // getContext() is null once the fragment is detached, and then nothing opens.
            if (context != null)
                EmergencyActivity.start(context, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On return without the default SMS role, codes 2 and 3 close selection mode, code 1 does
        // nothing, and super.onActivityResult is not called on this path.
        if (!PermissionUtils.isSmsAppEnabled()) {
            // 2: delete, 3: mark as read
            if (requestCode == 2 || requestCode == 3)
                finishActionMode();
            return;
        }

        // Code 1 comes from the new-chat button, 2 from the delete item and 3 from the
        // mark-as-read item; each is rerun now that the app is the default SMS app.
        switch (requestCode) {
            case 1:
                PermissionHelper helper = getLoaderHelper();
                PermissionRequester.request(helper.activity, PermissionHelper.CONTACT_PERMISSIONS, new SmsConversationsListFragment$1(this));
                break;
            case 2:
                showDeleteDialog();
                break;
            case 3:
                deleteSelectedConversations();
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Synchronized, so concurrent callers share one lazily created helper bound to the current
     * activity.
     */
    private synchronized PermissionHelper getLoaderHelper(){

        if (loaderHelper == null){
            loaderHelper = new PermissionHelper(getActivity());
        }
        return loaderHelper;
    }

    @Override
    public void onSelectionModeChanged(boolean selected) {
        finishActionMode();
    }

    static void showEmptyDescription(SmsConversationsListFragment fragment) {
        SpannableString emptyDescription = ContactNameUtil.buildEmptyDescription();
        ((TextView) fragment.emptyView.findViewById(R.id.tv_empty_desc)).setText(emptyDescription);
    }

    /**
     * Asks the user to make the app the default SMS app. The requestCode (2 or 3 from the
     * action-mode menu) goes to PermissionOkListener, matching the cases onActivityResult resumes,
     * and ConfirmCancelListener handles Cancel.
     */
    static void showDefaultSmsAppDialog(SmsConversationsListFragment fragment, int requestCode) {
        DialogBuilder builder = new DialogBuilder(fragment.getContext());
        builder.message = builder.context.getString(R.string.default_sms_app_permission);
        ConfirmCancelListener cancelListener = new ConfirmCancelListener(fragment);
        builder.negativeText = builder.context.getString(R.string.cancelButtonText);
        builder.negativeListener = cancelListener;
        PermissionOkListener okListener = new PermissionOkListener(fragment, requestCode);
        builder.positiveText = builder.context.getString(R.string.okButtonText);
        builder.positiveListener = okListener;
        builder.show();
    }

    public static void finishSelection(SmsConversationsListFragment fragment) {
        fragment.finishActionMode();
    }

    public static void requestPermission(SmsConversationsListFragment fragment, int requestCode) {
        PermissionUtils.requestSmsPermission(fragment.getActivity(), requestCode);
    }

    public static void loadConversations(SmsConversationsListFragment fragment) {
        // LoadConversationsCallable runs through SchedulerTransformers.IO, and $5 closes the
        // action mode and rebinds the list on completion or error. The host must be a
        // BaseFragmentActivity for the cast.
        Flowable source = Flowable.fromCallable(new LoadConversationsCallable(fragment));
        Flowable scheduled = SchedulerTransformers.IO.apply(source);
        ((BaseFragmentActivity) fragment.getContext()).bindToLifecycle(scheduled)
                .subscribe(new SmsConversationsListFragment$5(fragment));
    }

    public static Boolean removeConversations(SmsConversationsListFragment fragment) {

        // Returns TRUE whether or not anything was selected; with no selection it does no work and
        // logs nothing.
        if (fragment.adapter.selectedIds.size() != 0){

            long time = System.currentTimeMillis();
            ArrayList<Long> threadIds = new ArrayList<>(fragment.adapter.selectedIds.values());
            for (Long threadId : threadIds){
                // Each selected thread is marked read before its messages are deleted, one thread
                // at a time on the calling thread.
                ConversationsProvider.markAsRead(threadId.longValue());
                MessageStore.deleteConversation(BipApplication.getAppContext(), threadId.longValue());
            }
            // Elapsed wall time in milliseconds; for example, start 1000 and end 1250 give 250. It
            // is logged with the selected count and the adapter's item count.
            long elapsed = System.currentTimeMillis() - time;
            int itemCount = fragment.adapter.getItemCount();
            Logger.info(decode((byte) -36, -115, 2011816446, (short) 0, -1953915953).intern(),
                    decode((byte) 39, -115, 2011816472, (short) 0, -1953915925).intern() + elapsed +
                    decode((byte) 22, -115, 2011816395, (short) 0, -1953915895).intern() + fragment.adapter.selectedIds.size() +
                    decode((byte) -90, -115, 2011816395, (short) 0, -1953915878).intern() + itemCount);
        }
        return Boolean.TRUE;
    }

    public static void removeFromMessageStore(Long threadId) {
        MessageStore.deleteConversation(BipApplication.getAppContext(), threadId.longValue());
    }

    // Decodes an obfuscated string constant.
    private static String decode(byte mask, int lengthDelta, int charDelta, short shift, int position) {
        StringBuilder builder = new StringBuilder();
        // Uses the same scheme as decodeString in $1. Every call here passes lengthDelta -115, and
        // -115 + 114 = -1, so the length comes from the table entry at indexBase + position; for
        // the first call that is 1953915953 - 1953915953 = 0.
        int length = lengthDelta + lengthBase;
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (keyBytes != null) {
                length = (byte) (keyBytes[indexBase + position] + lengthBase);
            } else {
                length = (short) (keyShorts[indexBase + position] + lengthBase);
            }
        }
        if (length > 0) {
            int index = position + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
            // The first character is charBase + charDelta, and each later one adds the masked,
            // shifted table entry to the previous character.
            char c = (char) (charBase + charDelta);
            builder.append(c);
            for (int i = 1; i < length; i++) {
                if (keyBytes == null) {
                    c = (char) (((short) (keyShorts[index] + shift) ^ mask) + c);
                } else {
                    c = (char) (((byte) (keyBytes[index] + shift) ^ mask) + c);
                }
                index--;
                builder.append(c);
            }
        }
        return builder.toString();
    }

}

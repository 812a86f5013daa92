package com.sysabex.bip.ui.main.conversation;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysabex.bip.R;
import com.sysabex.bip.di.AppComponent;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.ui.main.conversation.base.ConversationViewHolder;
import com.sysabex.bip.ui.main.conversation.base.ConversationsLoader;
import com.sysabex.biputil.ui.base.components.callbacks.UserVisibilityCallback;
import com.sysabex.data.net.pinning.ComponentProvider;
import com.sysabex.entities.sql.MessageContext;
import com.sysabex.entities.sql.ConversationEntity;

import common.ConversationsContract;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The Chats page of the main screen: the conversations from the store, newest (pinned first) on
 * top, each with its unread count; a tap opens the chat. Subclasses (services, channels) narrow
 * the list with appendFilterClause and give their own layout, list type and empty view.
 */
public class ChatsFragment extends Fragment implements UserVisibilityCallback, com.sysabex.bip.ui.navigation.NavigationCallbacks {

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public ConversationsLoader loader;
    protected ConversationViewHolder viewHolder;
    protected ChatsRecyclerViewAdapter adapter;
    private boolean userVisible;

    private final ContentObserver storeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            refreshList();
        }
    };

    public int getLayoutResId() {
        return R.layout.fragment_chat_conversations;
    }

    public int getListType() {
        return 10001;
    }

    protected void showEmptyView(@NonNull ConversationViewHolder holder) {
        holder.setEmptyState(R.string.conversations_empty_hint, R.drawable.ic_tab_chats);
    }

    /**
     * Narrows the list; the clause is appended to a selection that already holds a condition. The chats page
     * leaves out services and channels while they have tabs of their own (their unread counts then badge those
     * tabs, not this one).
     */
    protected void appendFilterClause(StringBuilder filterQueryBuilder) {
        AppComponent component = appComponent();
        if (component.sessionState().isServicesEnabled()) {
            filterQueryBuilder.append(" AND context != ").append(MessageContext.SERVICE.getValue());
        }
        if (AppComponent.netSettingsProvider.get().isChannelsEnabled()) {
            filterQueryBuilder.append(" AND context != ").append(MessageContext.CHANNEL.getValue());
        }
    }

    public void onUserVisibilityChanged(boolean isVisible) {
    }

    @Override
    public final void setUserVisible(boolean visible) {
        if (userVisible != visible) {
            userVisible = visible;
            onUserVisibilityChanged(visible);
        }
    }

    /** The application's component, as the pages' injection takes it. */
    public AppComponent appComponent() {
        return ComponentProvider.provideComponent(requireContext());
    }

    public void refreshList() {
        if (loader != null) {
            loader.reload();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        viewHolder = new ConversationViewHolder(view);
        showEmptyView(viewHolder);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ChatsRecyclerViewAdapter(requireContext(), ((AppComponent4) appComponent()).conversationsUIHelper());
        adapter.setOnConversationClickListener((entity, index) -> openChat(entity));
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        viewHolder.recyclerView.setAdapter(adapter);

        StringBuilder selection = new StringBuilder("jid IS NOT NULL");
        appendFilterClause(selection);
        loader = new ConversationsLoader(requireContext(), selection.toString(), "pinned_date DESC, date DESC", rows -> {
            adapter.submitList(rows);
            viewHolder.showEmpty(rows.isEmpty());
            return kotlin.Unit.INSTANCE;
        });
        requireContext().getContentResolver().registerContentObserver(ConversationsContract.ContractUri.CONTENT_URI, true, storeObserver);
        loader.reload();
    }

    /** Opens the chat screen the jid calls for (ConversationsHelper). */
    protected void openChat(ConversationEntity entity) {
        new ConversationsHelper().openConversation(requireContext(), entity);
    }

    @Override
    public void onDestroyView() {
        requireContext().getContentResolver().unregisterContentObserver(storeObserver);
        if (loader != null) {
            loader.dispose();
        }
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void onNavigationReselected() {
    }

    /**
     * The main screen's new-chat button on the Chats page: with the contacts permission (asked for if needed) the
     * new-chat screen opens. The services and channels pages' "Find a service/channel" has no screen in the build.
     */
    @Override
    public void onFabClicked(View v) {
        if (getListType() != 10001) {
            return;
        }
        common.PermissionRequester.request(getActivity(), o.PermissionHelper.CONTACT_PERMISSIONS,
                new com.sysabex.bip.ui.main.NewChatListener(this));
    }
}

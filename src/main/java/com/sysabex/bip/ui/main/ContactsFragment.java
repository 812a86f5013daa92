/*
 * Shows the contact list in a themed RecyclerView and keeps it up to date. onViewCreated sets
 * everything up: a content observer on the contacts URI, the adapter and its decorations, and then
 * either a permission request with the explanatory empty view or a ContactsRecyclerLoader built
 * with the adapter. bindLoader connects that loader to a search dialog. onDestroy tears down the
 * search binding and the loader, and onDestroyView unregisters the observer. A selected contact
 * goes to a ContactSelectionTarget target fragment when one is set, and the add button is hidden
 * in that case; otherwise the contact's chat opens.
 */
package com.sysabex.bip.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.decorators.SectionHeaderDecoration;
import com.sysabex.bip.ui.adapters.ContactsRecyclerViewListAdapter;
import com.sysabex.bip.ui.chat.OneToOneChatActivity;
import com.sysabex.bip.ui.contact.ContactItemClickListener;
import com.sysabex.entities.Sql.UserEntity;
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment;
import com.sysabex.bip.ui.search.MediaAddTextDialog;
import com.sysabex.bip.ui.search.SearchEveryWhereActivity;
import com.sysabex.bip.ui.search.SearchTypeAction;
import com.sysabex.biputil.DeviceInfo;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import o.AppUtils;
import o.BipTheme;
import o.ColorUtils;
import o.ContactDbHelper;
import o.ContactEvent;
import o.ContactSelectionTarget;
import o.ContactSyncScheduler;
import o.ContactsClickListener;
import o.ContactsEventConsumer;
import o.ContactsRecyclerLoader;
import o.DimensionUtils;
import io.reactivex.disposables.Disposable;
import o.FabActionListener;
import o.HeaderDecorationBuilder;
import o.IndexedContentObserver;
import o.LocaleStringUtils;
import common.Logger;
import o.ContactsPermissionCallback;
import o.PermissionSets;
import o.PermissionUtils;
import com.sysabex.biputil.rxbus.RxBus;
import o.StringResourceUtils;
import o.ThemeAttrs;

public class ContactsFragment extends BipNavigationChildFragment implements FabActionListener, ContactItemClickListener {
    public static final String[] CONTACT_PROJECTION = {"_id", "jid", "avatar_url", "alias", "is_tims_user", "is_blocked",
            "status_message", "phone", "raw_phone", "contact_id", "raw_id"};

    private static final String TAG = "ContactsFragment";

    public final Uri contactsUri = ContactDbHelper.BASE_CONTENT_URI;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * change callbacks are posted there. It is registered in onViewCreated and unregistered in
     * onDestroyView.
     */
    public final IndexedContentObserver contactObserver = new IndexedContentObserver(this, new Handler(), 2);
    public BipRecyclerView recyclerView;
    public View emptyView;
    public ContactsRecyclerViewListAdapter adapter;

    /**
     * Created only when contacts permission is held or there is no permission manager. Otherwise
     * it stays null, and bindLoader and onDestroy check for that.
     */
    public ContactsRecyclerLoader loader;
    /**
     * The search binding from bindLoader. It is kept apart from compositeDisposable so onDestroy
     * can dispose it before the loader is released.
     */
    public Disposable loaderDisposable;

    /** The views the generated ContactsFragment_ binds by id (null where the shown layout lacks them). */
    public BipRecyclerView rvConctactsList;
    public View searchEmptyView;
    public View empty;
    public com.sysabex.biputil.ui.base.components.BipImageView img_bip_indicator;
    public FloatingActionButton fabAddUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_contacts_list);
        emptyView = view.findViewById(R.id.contactsEmptyView);

        View fab = view.findViewById(R.id.fabAddUser);
        // A fragment opened to pick a contact for a ContactSelectionTarget does not offer adding a
        // new contact, so the button is hidden.
        boolean shouldBeAvailable = !(getTargetFragment() instanceof ContactSelectionTarget);

        fab.setOnClickListener(v -> fabAddUser(v));
        DimensionUtils.setVisibleOrGone(shouldBeAvailable, fab);
        // notifyForDescendants is true, so changes to any URI under the contacts base URI reach
        // the observer.
        BipApplication.getInstance().getContentResolver().
                registerContentObserver(contactsUri, true, contactObserver);
        adapter = new ContactsRecyclerViewListAdapter(requireActivity(), 2, this);
        // Without contacts permission, the empty view with its advice is shown and permission is
        // requested. If permission is held, or there is no permission manager to ask, the loader
        // starts right away.
        if (!PermissionUtils.hasPermissions(getActivity(), PermissionSets.CONTACTS) && permissionManager != null) {
            DimensionUtils.setVisibleOrGone(!PermissionUtils.hasPermissions(getActivity(), PermissionSets.CONTACTS), emptyView);
            permissionManager.requestPermissions(new ContactsPermissionCallback(this, 3), PermissionSets.CONTACTS);
        } else {
            // The loader field outlives the view, and onViewCreated can run again on the same
            // instance. Releasing the old loader first keeps only one loader per fragment.
            if (loader != null)
                loader.release();
            loader = new ContactsRecyclerLoader(this, adapter, requireActivity(), 2, 1);
            loader.start();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // With no item animator, refreshes from the loader apply without change animations.
        recyclerView.setItemAnimator(null);
        BipTheme theme = ColorUtils.currentTheme();
        // RecyclerView draws decorations in the order they are added: section headers first, then
        // the header decoration, then the row dividers.
        recyclerView.addItemDecoration(new SectionHeaderDecoration(
                theme,
                adapter,
                ColorUtils.palette(theme.themeId).headerColor(),
                DimensionUtils.dpToPx(6.0F),
                ThemeAttrs.themeSectionDividerColor));
        HeaderDecorationBuilder headerDecorationBuilder = new HeaderDecorationBuilder(0);
        headerDecorationBuilder.setAdapter(adapter);
        recyclerView.addItemDecoration(headerDecorationBuilder.build());

        int dividerColor = ColorUtils.resolveColor(R.attr.themeDividerColor);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.contacts_divider_left_margin);
        // A 1-pixel vertical-list divider, inset on the left by contacts_divider_left_margin, with
        // none after the last row. init runs only after every field is set.
        BipRecyclerViewItemDecoration divider = new BipRecyclerViewItemDecoration();
        divider.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST;
        divider.dividerHeight = 1;
        divider.dividerColor = dividerColor;
        divider.leftMargin = leftMargin;
        divider.rightMargin = 0;
        divider.drawLastDivider = false;
        divider.adapter = adapter;
        divider.init(null, null, null);
        recyclerView.addItemDecoration(divider);

        TextView textView1 = emptyView.findViewById(R.id.textView1);
        TextView textView2 = emptyView.findViewById(R.id.textView2);
        TextView textView3 = emptyView.findViewById(R.id.textView3);
        TextView permissionPathTextview = emptyView.findViewById(R.id.permission_path);

        textView1.setText(StringResourceUtils.format(getContext(), R.string.no_contact_permission_advice,
                LocaleStringUtils.resolve(R.string.postfix_4, requireContext())));
        textView2.setText(StringResourceUtils.format(getContext(), R.string.no_contact_permission_question,
                LocaleStringUtils.resolve(R.string.postfix_1, requireContext())));
        permissionPathTextview.setText(StringResourceUtils.format(getContext(), R.string.no_contact_permission_path,getString(R.string.app_name)));

        permissionPathTextview.setOnClickListener(new ContactsClickListener(this, 1));

        // The question line, the third line and the tappable settings path appear only when
        // AppUtils.canShowPermissionPath allows. The advice line's visibility is not changed here.
        DimensionUtils.setVisibleOrGone(AppUtils.canShowPermissionPath(), textView2, textView3, permissionPathTextview);

        // Contact events from the bus are handled on the main thread. Adding the subscription to
        // compositeDisposable ties its disposal to that container.
        compositeDisposable.add(RxBus.listen(ContactEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ContactsEventConsumer(this, 0)));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the one fabAddUser uses for the add-contact screen. Returning from
        // that screen schedules a contact sync whatever the result code was.
        if(requestCode == 5)
            ContactSyncScheduler.getInstance().schedule(getActivity(), 0, true);
    }

    @Override
    public final void onDestroy() {
        // Teardown order: reset the loader's query, dispose the search binding, then release the
        // loader. The field is nulled so a later bindLoader does nothing.
        if (loader != null)
            loader.setQuery("", false);
        if (loaderDisposable!=null &&!loaderDisposable.isDisposed()) {
            loaderDisposable.dispose();
        }

        if( loader != null) {
            loader.release();
            loader = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so each created view registers the
        // observer once and no change callbacks arrive without a view.
        BipApplication.getInstance().getContentResolver().
                unregisterContentObserver(contactObserver);
        super.onDestroyView();
    }

    @Override
    public final void fabAddUser(View v) {
        // An ACTION_INSERT intent with the contact directory type opens a new-contact editor.
        Intent i = new Intent("android.intent.action.INSERT");
        i.setType("vnd.android.cursor.dir/contact");
        try {
            // When DeviceInfo.shouldMoveTaskToBack is set, the app goes to the back and the editor
            // starts 500 ms later with plain startActivity. No result returns that way, so
            // onActivityResult schedules no sync. Otherwise the editor starts for result with code
            // 5.
            if (DeviceInfo.shouldMoveTaskToBack.getValue()) {
                requireActivity().moveTaskToBack(true);
                new Handler().postDelayed(() -> startActivity(i), 500);
            } else {
                startActivityForResult(i, 5);
            }
        } catch (Exception ignore) {
            // Any exception in either path is logged, and the editor is then started for result.
            Logger.error(TAG, "fabAddUser", ignore);
            startActivityForResult(i, 5);
        }
    }

    /** The generated subclass's start hook: the list's set-up runs in onViewCreated, so nothing is left for it. */
    void init() {
    }

    /** After the generated subclass bound its views: a bound list or empty view stands for the screen's own. */
    void initViews() {
        if (rvConctactsList != null) {
            recyclerView = rvConctactsList;
        }
        if (empty != null) {
            emptyView = empty;
        }
    }

    /** The bound add button's click: the add-contact screen, as the button's own listener opens it. */
    void fabAddUser() {
        fabAddUser(fabAddUser);
    }

    @Override
    public final void updateFabs(ArrayList buttons) {
        // Each element is cast to FloatingActionButton, so the list must hold only those. Only
        // fab_new_chat stays visible, restyled as an add-contact button; every other button is
        // hidden.
        for (FloatingActionButton button : (ArrayList<FloatingActionButton>) buttons) {
            if (button.getId() == R.id.fab_new_chat) {
                button.setImageResource(R.drawable.ic_new_contact);
                button.setContentDescription(BipApplication.getInstance().getString(R.string.context_menu_conversation_addcontact));
                DimensionUtils.setVisibleOrGone(true, button);
            } else {
                DimensionUtils.setVisibleOrGone(false, button);
            }
        }
    }

    public final void bindLoader(MediaAddTextDialog addTextDialog) {
        // Without a loader (permission missing, or after onDestroy), the dialog is neither bound
        // nor attached to the list.
        if (loader != null) {
            // Calling this again replaces loaderDisposable, but earlier bindings stay in
            // compositeDisposable.
            loaderDisposable =  loader.bindSearch(addTextDialog);
            compositeDisposable.add(loaderDisposable);
            addTextDialog.attach(recyclerView);
        }
    }
    /** The tab's toolbar holds the search. */
    @Override
    public final java.util.List<Integer> getMenuItemIds() {
        return java.util.Collections.singletonList(R.id.action_search);
    }

    @Override
    public final boolean onMenuItemSelected(int id) {
        // Search opens only when the list is shown in a host fragment (the main screen's tabs). Otherwise false is
        // returned so the selection is left unhandled here.
        if (id == R.id.action_search && getParentFragment() != null) {
            Intent i = new Intent(getContext(), SearchEveryWhereActivity.class);
            i.putExtra("EXTRA_TYPE", SearchTypeAction.CONTACTS);
            startActivity(i);
            return true;
        }
        return false;
    }

    /** A tapped contact: its chat opens. */
    @Override
    public void onContactClick(UserEntity user) {
        // A null user, or one without a jid, opens nothing.
        if (user != null && user.getJid() != null) {
            Intent chat = new Intent(requireContext(), OneToOneChatActivity.class);
            chat.putExtra("EXTRA_WITH_JID", user.getJid());
            startActivity(chat);
        }
    }

    /** A picked contact goes to the screen that asked for one, else its chat opens. */
    @Override
    public void onContactSelect(UserEntity user) {
        if (getTargetFragment() instanceof ContactSelectionTarget) {
            ((ContactSelectionTarget) getTargetFragment()).onContactSelected(user);
        } else {
            onContactClick(user);
        }
    }
}

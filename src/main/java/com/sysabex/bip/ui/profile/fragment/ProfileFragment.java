/*
 * Shows the current user's profile screen with photo, display name, a status text and a five-entry
 * menu. Views are bound in onCreateView, dependencies are injected and the event-bus subscription
 * opened in onViewCreated, and the permission helper is created in onActivityCreated; onResume
 * then fills the views and rebuilds the menu. Event-bus handlers refresh the photo, name or status
 * only when the event's jid is the current user's. Menu taps arrive in onItemClick, which logs
 * analytics and then asks for contact permission through the two listener classes, opens an
 * activity, or starts a delayed web request whose subscription goes into disposables.
 */
package com.sysabex.bip.ui.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.main.ContactsFragmentActivity_;
import com.sysabex.bip.ui.main.SettingsActivity;
import com.sysabex.bip.ui.profile.adapter.ProfileMenuListRecyclerViewAdapter;
import com.sysabex.bip.ui.settings.PrivacyAndSecurityActivity;
import com.sysabex.bip.ui.settings.ProfileEditActivity;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;

import common.ActivityBindingTransformer;
import com.sysabex.bip.utils.AnalyticsTracker;
import common.ApiGwPresenter;
import common.ApiGwService;
import common.BaseActivity;
import common.BipWebErrorConsumer;
import common.BipWebResultConsumer;
import common.CurrentUser;
import com.sysabex.biputil.ViewUtils;
import common.EditProfileClickListener;
import common.EventLogger;
import common.HiddenChangeListener;
import o.ImageLoader2;
import common.NameChangeEvent;
import o.PermissionHelper;
import common.PermissionRequester;
import o.PreferenceStore;
import common.ProfileMenuModel;
import common.ProfilePhotoChangeEvent;
import o.SchedulerComposer;
import common.TextFormatter;
import o.ThemeManager;
import common.ThoughtsChangeEvent;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableDebounceTimed;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends BipFragment implements ProfileMenuListRecyclerViewAdapter.ItemClickListener {
    /**
     * Multiplier that decode XORs into each character, scaled by the character's position.
     */
    private static long cipherKey = 4868707573118428915L;
    /**
     * Character table that decode reads consecutive slices from, one slice per call.
     */
    private static char[] encodedChars = {};
    /**
     * These views are bound in onCreateView and written by onResume and the event handlers, so
     * those must not run before the view exists.
     */
    private ImageView profileImage;
    private TextView nameText;
    private TextView thoughtsText;
    private RecyclerView menuRecyclerView;
    /**
     * Created in onActivityCreated; the first two menu entries read its activity, so a click
     * before that point would find it null.
     */
    private PermissionHelper menuHelper;
    /**
     * Filled by the injection in onViewCreated; only the web menu entry calls get(), which
     * resolves the presenter on first use.
     */
    @Inject
    public Lazy<ApiGwPresenter> lazyApiGwPresenter;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a tracking event once per fragment creation, not on every resume.
        AnalyticsTracker.track(decode(7, '\0', 0).intern());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        profileImage = (ImageView) rootView.findViewById(R.id.iv_user_profile);
        ((ImageView) rootView.findViewById(R.id.iv_profile_edit)).setOnClickListener(new EditProfileClickListener(this));
        nameText = (TextView) rootView.findViewById(R.id.tv_user_name);
        thoughtsText = (TextView) rootView.findViewById(R.id.tv_user_thoughts);
        menuRecyclerView = (RecyclerView) rootView.findViewById(R.id.recylerview_profile);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BipApplication) this.getActivity().getApplicationContext()).getAppComponent().inject(this);
        // Registered only while the view exists, because every handler writes to a view;
        // onDestroyView unregisters it before the views are released.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * MAIN thread mode is required because the handler touches views; events for other users' jids
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfilePhotoChangeEvent profilePhotoChangeEvent) {
        if (CurrentUser.isCurrentUser(profilePhotoChangeEvent.contact.jid)) {
            loadProfilePhoto();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameChangeEvent event) {
        if (CurrentUser.isCurrentUser(event.jid)) {
            nameText.setText(event.name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThoughtsChangeEvent event) {
        if (CurrentUser.isCurrentUser(event.jid)) {
            thoughtsText.setText(event.thoughts);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because it needs the hosting activity.
        menuHelper = new PermissionHelper(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes from stored values on every resume, so changes made on other screens show up
        // even if no event arrived.
        loadProfilePhoto();
        nameText.setText(CurrentUser.getDisplayName());
        // An empty string is the default when no status has been stored, leaving the text view
        // blank.
        thoughtsText.setText(PreferenceStore.getString(decode(14, '\uf825', 16).intern(), ""));
        // The list is rebuilt on each resume; the ids 1 to 5 assigned below are what onItemClick
        // switches on, so they must stay in step with it.
        ArrayList<ProfileMenuModel.ProfileMenuItemModel> items = new ArrayList<>();
        ProfileMenuModel.ProfileMenuItemModel inviteItem = new ProfileMenuModel.ProfileMenuItemModel();
        inviteItem.id = 1;
        inviteItem.title = TextFormatter.capitalize(getString(R.string.nav_menu_invite_friends));
        inviteItem.iconRes = R.drawable.ic_profile_invite_friends;
        items.add(inviteItem);
        ProfileMenuModel.ProfileMenuItemModel contactListItem = new ProfileMenuModel.ProfileMenuItemModel();
        contactListItem.id = 2;
        contactListItem.title = TextFormatter.capitalize(getString(R.string.nav_menu_contact_list));
        contactListItem.iconRes = R.drawable.ic_profile_contact_list;
        items.add(contactListItem);
        ProfileMenuModel.ProfileMenuItemModel bipWebItem = new ProfileMenuModel.ProfileMenuItemModel();
        bipWebItem.id = 3;
        // Unlike the other titles, this one is not passed through capitalize.
        bipWebItem.title = getString(R.string.bip_web);
        bipWebItem.iconRes = R.drawable.ic_profile_bip_web;
        items.add(bipWebItem);
        ProfileMenuModel.ProfileMenuItemModel settingsItem = new ProfileMenuModel.ProfileMenuItemModel();
        settingsItem.id = 4;
        settingsItem.title = TextFormatter.capitalize(getString(R.string.left_menu_settings));
        settingsItem.iconRes = R.drawable.ic_profile_settings;
        items.add(settingsItem);
        ProfileMenuModel.ProfileMenuItemModel acceptItem = new ProfileMenuModel.ProfileMenuItemModel();
        acceptItem.id = 5;
        acceptItem.title = TextFormatter.capitalize(getString(R.string.left_menu_terms_and_conditions));
        acceptItem.iconRes = R.drawable.ic_profile_licence;
        items.add(acceptItem);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        menuRecyclerView.setLayoutManager(mLayoutManager);
        ProfileMenuListRecyclerViewAdapter adapter = new ProfileMenuListRecyclerViewAdapter(getActivity(), items);
        // Clicks come back to onItemClick on this fragment.
        adapter.listener = this;
        menuRecyclerView.setAdapter(adapter);
        BipRecyclerViewItemDecoration.DecorationBuilder decorationBuilder = new BipRecyclerViewItemDecoration.DecorationBuilder(getActivity());
        decorationBuilder.dividerColor = ThemeManager.resolveColor(R.attr.themeDividerColor);
        // Dividers start 72 dp from the left, converted to pixels, and reach the right edge.
        int leftMargin = ViewUtils.dpToPx(72.0f);
        int rightMargin = ViewUtils.dpToPx(0.0f);
        decorationBuilder.leftMargin = leftMargin;
        decorationBuilder.rightMargin = rightMargin;
        // Index 0 places this decoration first in the RecyclerView's decoration order.
        menuRecyclerView.addItemDecoration(decorationBuilder.build(), 0);
    }

    /**
     * Shared by onResume, onHiddenChanged and the photo-change event; it reads the stored photo
     * URL, an empty string if none, and shows it with the current jid and the theme's empty-photo
     * drawable as the placeholder.
     */
    private void loadProfilePhoto() {
        String profilePhoto = PreferenceStore.getString(decode(9, '\0', 7).intern(), "");
        ImageLoader2.ImageRequest request = ImageLoader2.create(this.profileImage, CurrentUser.getJid(), Integer.valueOf(ThemeManager.getInstance().resolveAttribute(R.attr.themeEmptyProfilePhoto)));
        // Animation is turned off for this request.
        request.animate = false;
        ImageLoader2.ImageRequest urlRequest = request.url(profilePhoto);
        // Center-crop fills the image view, cropping the photo rather than letting it leave gaps.
        urlRequest.scaleType = ImageView.ScaleType.CENTER_CROP;
        ImageLoader2.display(urlRequest);
    }

    @Override
    public final void onItemClick(ProfileMenuModel.ProfileMenuItemModel item) {
        // Every case logs and then returns; an id outside 1 to 5 does nothing.
        switch (item.id) {
            case 1: {
                // The first four entries log the same event name with one pair whose key is shared
                // and whose value identifies the entry; the fifth entry only calls the tracker.
                EventLogger.logEvent(getActivity(), decode(13, '\ud040', 30).intern(), new Pair[]{Pair.create(decode(4, '\0', 43).intern(), decode(13, '\0', 47).intern())});
                AnalyticsTracker.track(decode(13, '\ua82d', 60).intern());
                PermissionHelper helper = menuHelper;
                ProfileFragment$1 listener = new ProfileFragment$1(this);
                // Always asks through PermissionRequester; the granted or denied result goes to
                // ProfileFragment$1.
                PermissionRequester.request(helper.activity, PermissionHelper.contactPermissions, listener);
                return;
            }
            case 2: {
                EventLogger.logEvent(getActivity(), decode(13, '\ud040', 30).intern(), new Pair[]{Pair.create(decode(4, '\0', 43).intern(), decode(11, '\0', 73).intern())});
                AnalyticsTracker.track(decode(18, '\0', 84).intern());
                // When contact permission is already held the screen opens directly; otherwise the
                // request goes through ProfileFragment$3, which opens ContactsFragmentActivity on
                // grant.
                if (PermissionHelper.hasContactsPermission(getActivity())) {
                    Intent intent = new Intent(getActivity(), ContactsFragmentActivity_.class);
                    startActivity(intent);
                    return;
                }
                PermissionHelper helper2 = menuHelper;
                ProfileFragment$3 listener2 = new ProfileFragment$3(this);
                PermissionRequester.request(helper2.activity, PermissionHelper.contactPermissions, listener2);
                return;
            }
            case 3: {
                EventLogger.logEvent(getActivity(), decode(13, '\ud040', 30).intern(), new Pair[]{Pair.create(decode(4, '\0', 43).intern(), decode(6, '\ue851', 125).intern())});
                AnalyticsTracker.track(decode(13, '\u02ac', 131).intern());
                // The raw service from the lazily resolved presenter's interactor is cast to
                // ApiGwService to reach bipWebRequest.
                Observable request = ((ApiGwService) lazyApiGwPresenter.get().interactor.service).bipWebRequest();
                TimeUnit unit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = Schedulers.computation();
                // These checks repeat the argument validation that Observable.debounce performs,
                // because the operator is constructed directly here.
                ObjectHelper.requireNonNull(unit, "unit is null");
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                // Timed wrapper around the request, then scheduled and bound to the hosting activity
                ObservableDebounceTimed timedRequest = new ObservableDebounceTimed<>(request, 1500L, unit, scheduler);
                // The SchedulerComposer is built with the io scheduler.
                Observable scheduledRequest = Observable.wrap(ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null").apply(timedRequest));
                // The cast assumes the hosting activity extends BaseActivity; any other host
                // throws ClassCastException here.
                BaseActivity activity = (BaseActivity) getActivity();
                Disposable subscription = Observable.wrap(ObjectHelper.requireNonNull(new ActivityBindingTransformer(activity), "composer is null").apply(scheduledRequest))
                        .subscribe(new BipWebResultConsumer(this), new BipWebErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // Adding the subscription to the inherited disposables lets the base fragment
                // manage its lifetime.
                disposables.add(subscription);
                return;
            }
            case 4: {
                EventLogger.logEvent(getActivity(), decode(13, '\ud040', 30).intern(), new Pair[]{Pair.create(decode(4, '\0', 43).intern(), decode(8, '\0', 102).intern())});
                AnalyticsTracker.track(decode(15, '\0', 110).intern());
                Intent settingsincent = new Intent(getActivity(), SettingsActivity.class);
                // Started through the activity rather than the fragment, unlike the other entries.
                getActivity().startActivity(settingsincent);
                return;
            }
            case 5: {
                AnalyticsTracker.track(decode(10, '\0', 144).intern());
                // Built with getContext instead of getActivity.
                Intent intent2 = new Intent(getContext(), PrivacyAndSecurityActivity.class);
                startActivity(intent2);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops any scroll in progress when the fragment is hidden, and reloads the photo when it
        // is shown again.
        if (hidden) {
            menuRecyclerView.stopScroll();
        } else {
            loadProfilePhoto();
        }
        // The target fragment is told about each visibility change only if it implements
        // HiddenChangeListener.
        if (getTargetFragment() instanceof HiddenChangeListener) {
            ((HiddenChangeListener) getTargetFragment()).onChildHiddenChanged(this, hidden);
        }
    }

    /**
     * Static so callers can open profile editing given just the fragment;
     * FLAG_ACTIVITY_BROUGHT_TO_FRONT is added to the intent.
     */
    public static void openProfileEdit(ProfileFragment profileFragment) {
        Intent intent = new Intent(profileFragment.getActivity(), ProfileEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        profileFragment.startActivity(intent);
    }

    // Decodes a string stored XOR-encoded in the character table.
    public static String decode(int length, char key, int offset) {
        // Each call reads length characters starting at offset; the calls in this class use slices
        // that lie end to end, for example decode(4, '\0', 43) reads positions 43 to 46 and
        // decode(13, '\0', 47) starts at 47.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Character i is the table character XOR (i times cipherKey) XOR key; the long product
            // may wrap, and the cast keeps only the low 16 bits. At index 0 the product is 0, so
            // with key '\0' the first character is the table character unchanged. Callers intern
            // the result so that equal strings share one instance.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * cipherKey ^ key);
        }
        return new String(chars);
    }
}

/*
 * Shows a chat's attachment menu as a floating bottom sheet. The sheet holds a three-column grid
 * of menu entries from the fragment arguments above a horizontal gallery strip, with an optional
 * camera tile. Gallery taps toggle entries in selectedItems, an insertion-ordered map from media
 * id to item whose key set is also handed to the gallery adapter. Each change recounts photos,
 * videos and GIFs for the counter text and may animate the strip between its normal and doubled
 * height, with isExpanded recording which one applies. onStart rebuilds that layout from any
 * selections read in onCreateView and loads the first gallery page when gallery permission is
 * held, while the cancel and dismiss callbacks reset the host activity's panel state. Rx
 * subscriptions collect in one CompositeDisposable that onDestroy clears, and the camera tile is
 * closed along with the view.
 */
package com.sysabex.bip.ui.chat;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.camera.CameraUtils;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.discover.module.EventConsumer;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.mediastore.db.MediaFileEntity;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeDrawableBuilder;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.components.BipThemeDialogFragment;
import com.sysabex.bip.ui.chat.camera.CameraItemFactory;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryContentType;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.bip.ui.chat.gallery.GalleryItemMapper;
import com.sysabex.bip.ui.chat.gallery.GalleryRecyclerViewAdapter;
import com.sysabex.bip.ui.chat.gallery.GalleryViewModel;
import com.sysabex.bip.ui.chat.gallery.cameraitem.CameraControl;
import com.sysabex.bip.ui.chat.uimodules.CenterLayoutManager;
import com.sysabex.bip.utils.RecyclerViewUtils;
import com.sysabex.bip.voip.call.VideoCallManager;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.permission.PermissionEvent;
import com.sysabex.biputil.permission.PermissionManager;
import com.sysabex.biputil.rxbus.RxBus;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.voip.CoreProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.linphone.core.Core;

public class ChatBottomMenuDialog extends BipThemeDialogFragment {

    public static final int STABLE;
    private static final String EXTRA_ITEMS = "EXTRA_ITEMS";
    private static final String EXTRA_SELECTED = "EXTRA_SELECTED";
    private static final String EXTRA_JID = "EXTRA_JID";
    public final int largeSizePx = ViewUtils.dpToPx(31.0F);
    public final int smallSizePx = ViewUtils.dpToPx(10.0F);

    public BipRecyclerView chatMenuList;
    public BipRecyclerView galleryMenuList;
    public ChatMenuAdapter chatMenuAdapter;

    public Group selectedMediaGroup;
    public TextView selectedCounterText;
    public CameraControl cameraItem;
    public View rootView;
    public BottomMenuListener dismissCallback;
    /**
     * Menu entries read from EXTRA_ITEMS in onCreateView and given to the chat menu adapter in
     * onViewCreated; stays null when the fragment has no arguments.
     */
    public ArrayList<Integer> extraItems;
    public String jid;
    public boolean hasSelectedMedia = false;
    /**
     * When true, onGalleryItemClicked ignores every tap, and animateGalleryHeight only updates
     * isExpanded without animating.
     */
    public boolean animationsDisabled = false;
    /**
     * Whether the gallery strip is at its doubled height; animateGalleryHeight returns early when
     * asked for the state already held, and onStart sets it from whether any media is selected.
     */
    public boolean isExpanded = false;
    public GalleryRecyclerViewAdapter galleryAdapter;

    /**
     * Selected media keyed by id in the order they were picked; its key set is shared with the
     * gallery adapter, and its values are what updateSelectionCounter counts.
     */
    public final LinkedHashMap<Long, CustomGalleryItem> selectedItems = new LinkedHashMap<>();
    /**
     * Holds the camera-state and permission-event subscriptions until onDestroy clears them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public GalleryViewModel galleryViewModel;
    public ViewModelProvider.Factory viewModelFactory;
    public GalleryPanelController galleryPanel = null;

    static {
        STABLE = 0;
    }

    /** The menu of the chat with this JID, with its entries (the string resources of their labels). */
    public static ChatBottomMenuDialog newInstance(String jid, ArrayList<Integer> items) {
        // The values go into the argument bundle so the framework can hand them back when it
        // recreates the fragment; onCreateView reads them from there.
        ChatBottomMenuDialog dialog = new ChatBottomMenuDialog();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_JID, jid);
        arguments.putIntegerArrayList(EXTRA_ITEMS, items);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.chat_bottom_menu_panel, container, false);
        chatMenuList = rootView.findViewById(R.id.rv_chat_menu);
        chatMenuList.setLifecycleOwner(getViewLifecycleOwner());
        galleryMenuList = rootView.findViewById(R.id.rv_gallery_menu);
        galleryMenuList.setLifecycleOwner(getViewLifecycleOwner());
        galleryMenuList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        selectedMediaGroup = rootView.findViewById(R.id.group_selected_media);
        TextView txtContinue = rootView.findViewById(R.id.txt_continue);
        selectedCounterText = rootView.findViewById(R.id.txt_selected_counter);

        Bundle arguments = getArguments();
        // Without arguments, extraItems and jid stay null and no earlier selection is restored.
        if (arguments != null) {
            extraItems = arguments.getIntegerArrayList(EXTRA_ITEMS);
            jid = arguments.getString(EXTRA_JID);
            ArrayList<CustomGalleryItem> selected = arguments.getParcelableArrayList(EXTRA_SELECTED);
            // Earlier selections are keyed by mediaId so that onStart opens expanded with the
            // counter shown; a repeated id keeps only the last item.
            if (selected != null) {
                for (CustomGalleryItem item : selected) {
                    selectedItems.put(item.mediaId, item);
                }
            }
        }
        txtContinue.setOnClickListener(new ContinueClickListener(this, 2));

        return rootView;
    }

    /**
     * Galeri öğesi tıklamasını işler: kamera öğesinde kamerayı açar, medya öğesinde
     * seçimi değiştirir. En fazla 30 medya seçilebilir.
     */
    public final void onGalleryItemClicked(int itemposition) {
        // Taps that arrive before onViewCreated builds the adapter are dropped.
        if (this.galleryAdapter == null) {
            return;
        }

        if (!animationsDisabled) {
            // View type 0 is the camera tile; tapping it does nothing unless dismissCallback is
            // set, and then the action runs once awaitCameraThen reports the camera state.
            boolean cameraSelected = this.galleryAdapter.getItemViewType(itemposition) == 0;
            if (cameraSelected) {
                if (this.dismissCallback != null) {
                    this.awaitCameraThen(new BottomMenuAction(this, 1));
                }
                return;
            }

            MediaFileEntity galleryItem = this.galleryAdapter.getItem(itemposition);
            if (galleryItem == null) {
                return;
            }

            // A second tap on a selected item unselects it; when that empties the selection, the
            // strip shrinks back with position 0 passed to the animation.
            boolean existing = this.galleryAdapter.isSelected(galleryItem.id);
            if (existing) {
                this.galleryAdapter.unselectItem(galleryItem.id, itemposition);
                this.selectedItems.remove(galleryItem.id);

                updateSelectionCounter();
                if (this.selectedItems.isEmpty()) {
                    animateGalleryHeight(0, false);
                }
                return;
            }

            // photos, videos and gifs hold the photo, video and GIF counts set in updateSelectionCounter. The
            // limit is checked before adding, so with 29 selected a 30th is accepted, and at 30
            // the warning is shown.
            com.facebook.react.views.scroll.AttachSelectionCounts selection = updateSelectionCounter();
            // Only photo, video and GIF entries are summed, so items of any other content type do
            // not count toward the limit.
            if (selection.photos + selection.videos + selection.gifs < 30) {
                // The counter call above was made for its counts; the one after selectItem
                // rewrites the text to include the new item.
                this.selectedItems.put(galleryItem.id, GalleryItemMapper.toGalleryItem(galleryItem));

                this.galleryAdapter.selectItem(itemposition, galleryItem.id);
                updateSelectionCounter();
                // Expands the strip on the first selection only; later calls return early because
                // isExpanded is already true.
                animateGalleryHeight(itemposition, true);
            } else {
                GalleryItemMapper.showLimitWarning(requireContext(), null, 30);
            }
        }
    }

    /**
     * Seçim durumuna göre galeri listesinin yüksekliğini animasyonla iki katına çıkarır
     * ya da yarıya indirir.
     */
    public final void animateGalleryHeight(int itemPosition, boolean shouldBeSelected) {
        // Repeated requests for the current state do nothing, so a second selection never doubles
        // the height again.
        if (isExpanded == shouldBeSelected) {
            return;
        }
        // The flag is updated before the animationsDisabled check, so it stays in step with the
        // selection even when no animation runs.
        isExpanded = shouldBeSelected;
        if (animationsDisabled) {
            return;
        }
        int startValue = galleryMenuList.getMeasuredHeight();
        // Both ends come from the current measured height: 300 px expands to 600, 600 collapses to
        // 300, and an odd 301 collapses to 150 by integer division.
        int endValue = shouldBeSelected ? galleryMenuList.getMeasuredHeight() * 2 : galleryMenuList.getMeasuredHeight() / 2;
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.addUpdateListener(new GalleryHeightUpdateListener(this, shouldBeSelected));
        animator.addListener(new GalleryResizeListener(this, shouldBeSelected, itemPosition));
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * Seçili fotoğraf, video ve GIF sayılarını hesaplar ve sayaç metnini günceller.
     */
    public final com.facebook.react.views.scroll.AttachSelectionCounts updateSelectionCounter() {
        int photoCount = 0;
        int videoCount = 0;
        int gifCount = 0;
        // Each selected value is classed by content type; any other type falls through all three
        // checks and is not counted.
        for (Map.Entry<Long, CustomGalleryItem> item : selectedItems.entrySet()) {
            CustomGalleryContentType type = item.getValue().contentType;
            if (type == CustomGalleryContentType.TYPE_PHOTO) {
                photoCount++;
                continue;
            }

            if (type == CustomGalleryContentType.TYPE_VIDEO) {
                videoCount++;
                continue;
            }

            if (type == CustomGalleryContentType.TYPE_GIF) {
                gifCount++;
            }
        }
        com.facebook.react.views.scroll.AttachSelectionCounts groupInfo = new com.facebook.react.views.scroll.AttachSelectionCounts();
        groupInfo.photos = photoCount;
        groupInfo.videos = videoCount;
        groupInfo.gifs = gifCount;

        // Only non-zero counts are kept, so groups.size() is the number of distinct media types
        // selected.
        Integer[] groupCount = new Integer[]{photoCount, videoCount, gifCount};
        ArrayList<Integer> groups = new ArrayList<>();
        for (Integer group : groupCount) {
            if (group > 0) groups.add(group);
        }

        String counterText = null;
        // With two or more types the combined total is shown, e.g. 2 photos and 1 video give the
        // multiple-types string with 3; with one type that type's string is used, as quantity
        // plurals for photos and videos and as a plain formatted string for GIFs.
        if (groups.size() > 1) {
            int selectedMediaCount = groupInfo.photos + groupInfo.videos + groupInfo.gifs;
            counterText = StringUtils.getString(requireContext(), R.string.grouped_media_count_multiple_types, selectedMediaCount);
        } else if (photoCount > 0) {
            counterText = getResources().getQuantityString(R.plurals.grouped_media_count_photos, photoCount, photoCount);
        } else if (videoCount > 0) {
            counterText = getResources().getQuantityString(R.plurals.grouped_media_count_videos, videoCount, videoCount);
        } else if (gifCount > 0) {
            counterText = StringUtils.getString(requireContext(), R.string.grouped_media_count_gifs, gifCount);
        }

        // With nothing selected counterText stays null, which TextView displays as empty text.
        selectedCounterText.setText(counterText);
        // Returns the counts so onGalleryItemClicked can test the limit without counting again.
        return groupInfo;
    }

    /**
     * Kamera öğesi varsa akışının sonucunu, yoksa doğrudan true değerini callback'e iletir.
     */
    public final void awaitCameraThen(Consumer callback) {
        // With a camera tile, values from its state stream go through the ObservableMapper step to
        // the callback via doOnNext, and errors reach the same callback via doOnError, so it may
        // be given a Throwable; the subscription is kept in disposables so onDestroy ends it.
        if (this.cameraItem != null) {
            Disposable disposable = this.cameraItem.observeState()
                    .concatMap(new ObservableMapper(7))
                    .compose(freemarker.log.SchedulerTransformers.ioToMain())
                    .doOnError(callback)
                    .doOnNext(callback)
                    .subscribe();

            this.disposables.add(disposable);
        } else {
            // Without a camera tile the callback runs at once with TRUE, and any exception it
            // throws is dropped.
            try {
                callback.accept(Boolean.TRUE);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Galerideki kamera öğesini, görüntülü arama durumuna göre günceller.
     */
    public static void updateCameraItem(ChatBottomMenuDialog bottomSheet, boolean isExpanded) {
        // Does nothing before onViewCreated has built the gallery adapter.
        if (bottomSheet.galleryAdapter == null) {
            return;
        }

        // The camera counts as attached only when position 0 holds the camera view type and the
        // provided camera view is visible.
        boolean isCameraAttached = bottomSheet.galleryAdapter.getItemViewType(0) == 0 && bottomSheet.galleryAdapter.cameraViewProvider.invoke().getVisibility() == View.VISIBLE;
        boolean isUserInCall = false;
        int callState = VideoCallManager.CALL_STATE;
        Core core = CoreProvider.getCore();
        // isUserInCall becomes true only for a current call with video enabled; with no core, no
        // call in progress or no current call it stays false and a log line is written.
        if (core != null && core.inCall() && core.getCurrentCall() != null) {
            isUserInCall = core.getCurrentCall().getCurrentParams().isVideoEnabled();
        } else {
            AppLogger.log("VideoCallManager","isUserInCall=>lc is null");
        }

        // The update is posted to the gallery list so it runs later on the UI thread; the
        // isExpanded argument, not the field of that name, is passed on.
        bottomSheet.galleryMenuList.post(new CameraItemUpdater(bottomSheet, isUserInCall, isCameraAttached, isExpanded));
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The cast requires the application's component to be an AppComponent4.
        AppComponent4 appComponent = (AppComponent4) BipApplication.getInstance().getAppComponent();
        viewModelFactory = appComponent.getViewModelFactory();
        // Created once per fragment instance; a ViewModelProvider scoped to this fragment returns
        // the same GalleryViewModel on later lookups.
        if (galleryViewModel == null) {
            galleryViewModel = new ViewModelProvider(this, viewModelFactory).get(GalleryViewModel.class);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetFloatingDialogTheme);
        dialog.setOnKeyListener(new DialogKeyListener(this));
        return dialog;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Camera availability decides whether a camera tile is created, and the same flag is
        // passed to observeGallery.
        boolean showCameraSurface = CameraUtils.isCameraAvailable(requireContext());
        if (showCameraSurface) {
            // The camera item is bound to the fragment lifecycle and closed again in
            // onDestroyView.
            this.cameraItem = CameraItemFactory.create(requireContext(), this.getLifecycle());
        }


        chatMenuAdapter = new ChatMenuAdapter(ThemeManager.INSTANCE.getCurrentTheme());
        chatMenuAdapter.items = extraItems;
        chatMenuAdapter.onItemClickListener = new BottomMenuAction(this, 1);
        // Menu entries are laid out three per row, with a 500 ms timeout between clicks on the
        // list.
        chatMenuList.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        chatMenuList.setTimeoutBetweenClicks(500L);
        chatMenuList.setAdapter(chatMenuAdapter);

        float itemSizeFactor = GalleryRecyclerViewAdapter.ITEM_SIZE_FACTOR;
        // The adapter receives the key set of selectedItems, a live view of the map, so selections
        // added or removed later show through it.
        galleryAdapter = new GalleryRecyclerViewAdapter(
                requireContext(), selectedItems.keySet(), true, true, -1,
                new GalleryAdapterCallback(this, 2), false);
        // Orientation 0 is RecyclerView's horizontal orientation, so the gallery is a single
        // scrolling row.
        galleryMenuList.setLayoutManager(new CenterLayoutManager(requireContext(), 0, false));
        galleryMenuList.l();
        galleryMenuList.setAdapter(galleryAdapter);
        galleryMenuList.h(new GalleryScrollListener(this));
        galleryMenuList.a(new GalleryChildListener(this));

        // The permission state read now is passed to observeGallery inverted and to EventConsumer,
        // which receives each later PermissionEvent on an io thread.
        boolean permissionsGranted = PermissionManager.hasGalleryPermission(getContext());
        galleryViewModel.observeGallery(showCameraSurface, getViewLifecycleOwner(), !permissionsGranted).observe(getViewLifecycleOwner(), new GalleryItemsObserver(this, 1));

        disposables.add(RxBus.toObservable(PermissionEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(new EventConsumer(this, permissionsGranted, 2)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window spans the screen width minus the horizontal margin resource, at full
                // height.
                int marginHorizontal = requireContext().getResources().getDimensionPixelSize(R.dimen.horizontal_margin_bottom_sheet_dialog);
                int dialogWidth = ViewUtils.getScreenWidth(requireActivity()) - marginHorizontal;
                window.setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        if (getActivity() instanceof BottomMenuHost) {
            BaseChatActivityJava activity = (BaseChatActivityJava) getActivity();
            activity.panelDialogType = ChatHelper.PanelDialogType.BOTTOM_MENU;
        }

        // Rebuilds the layout from the current selection, e.g. one restored from EXTRA_SELECTED:
        // with media selected the selection group shows and the chat menu and camera tile hide,
        // and without media the reverse.
        hasSelectedMedia = !selectedItems.isEmpty();
        // Setting isExpanded here stops animateGalleryHeight from doubling a strip that is already
        // sized as expanded below.
        isExpanded = hasSelectedMedia;
        ViewUtils.setVisible(hasSelectedMedia, selectedMediaGroup);
        ViewUtils.setVisible(!hasSelectedMedia, chatMenuList);
        if (cameraItem != null) {
            ViewUtils.setVisible(!hasSelectedMedia, cameraItem.getView());
        }

        updateSelectionCounter();

        int collapsed = (int) getResources().getDimension(R.dimen.chat_botttom_gallery_menu_height);
        // The expanded height is twice the collapsed dimension, matching animateGalleryHeight: a
        // 120 px dimension gives 240 px with media selected.
        int height = isExpanded ? collapsed * 2 : collapsed;
        galleryMenuList.getLayoutParams().height = height;

        boolean permissionsGranted = PermissionManager.hasGalleryPermission(getContext());
        if (permissionsGranted) {
            // The first page is sized to what the gallery list can show, and it is loaded only
            // while gallery permission is held.
            long itemId = RecyclerViewUtils.calculatePageSize(galleryMenuList);
            galleryViewModel.mediaLoader.load(itemId);
        }
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Resets the host activity: panel type NONE, panel marked not shown, then updateInputPanel
        // so the input panel follows.
        if (getActivity() instanceof BottomMenuHost) {
            BaseChatActivityJava activity = (BaseChatActivityJava) getActivity();
            activity.setPanelDialogType(ChatHelper.PanelDialogType.NONE);
            activity.isPanelDialogShown = false;
            activity.updateInputPanel();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Same reset as in onCancel, so the host is restored however the sheet closes.
        if (getActivity() instanceof BottomMenuHost) {
            BaseChatActivityJava activity = (BaseChatActivityJava) getActivity();
            activity.setPanelDialogType(ChatHelper.PanelDialogType.NONE);
            activity.isPanelDialogShown = false;
            activity.updateInputPanel();
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the listener on the gallery panel's host before the panel is dropped.
        if (galleryPanel != null) {
            galleryPanel.host.listener = null;
            galleryPanel = null;
        }
        dismissCallback = null;

        if (disposables != null) {
            // clear disposes every subscription in the container and leaves the container usable.
            disposables.clear();
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // The camera tile is created in onViewCreated, so it is closed with the view rather than
        // in onDestroy.
        if (cameraItem != null) {
            cameraItem.close();
        }
        super.onDestroyView();
    }

    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        Resources r = requireContext().getResources();
        int radiusInPixels = r.getDimensionPixelSize(R.dimen.radius_bottom_sheet_dialog);
        int marginBottomInPixels = r.getDimensionPixelSize(R.dimen.bottom_margin_bottom_sheet_dialog);
        int leftRightTopMarginInPixels = r.getDimensionPixelSize(R.dimen.zero_size);
        // Uses rootView, so this relies on onCreateView having run first.
        View background = rootView;
        ThemeDrawableBuilder builder = new ThemeDrawableBuilder(null, theme);
        float margin = leftRightTopMarginInPixels;
        // Left, top and right insets come from the zero-size dimension and the bottom inset from
        // the bottom-margin dimension, each passed through builder.scale; the corners use the
        // sheet radius and the fill uses the popup secondary background color.
        int left = (int) builder.scale(margin);
        int top = (int) builder.scale(margin);
        int right = (int) builder.scale(margin);
        int bottom = (int) builder.scale(marginBottomInPixels);
        builder.insets.set(left, top, right, bottom);
        builder.backgroundColor = theme.getColor(R.attr.themePopupSecondaryBackground);
        builder.setCornerRadius(radiusInPixels);
        background.setBackground(builder.build());
    }
}

/*
 * Shows one sticker pack's header and an expandable grid of its stickers, with an overlay that
 * previews one sticker and can send it. Click listeners built in initViews receive this view, and
 * the static methods act on its fields. showPreview fills the overlay from stickerPack,
 * sendPreview posts the chosen sticker on the default EventBus, and addPack saves the pack through
 * the service. Callers must set stickerPack and the listener before these actions run.
 */
package com.sysabex.bip.stickercaps.sticker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import io.reactivex.internal.functions.Functions;

import o.PreviewSendEvent;
import o.PreviewClickListener;
import o.GridItemClickListener;
import o.SendPreviewClickListener;
import o.AddPackAction;
import o.ErrorConsumer;
import o.ClosePreviewClickListener;
import o.BipTheme;
import o.ObservableFactory;
import o.ViewUtils2;
import org.greenrobot.eventbus.EventBus;

public class StickerPackDetailsView extends RelativeLayout {
    public BipTheme theme;
    public StickerPackDetailsHeaderView headerView;
    public ExpandableHeightGridView gridView;
    public StickersEntity stickerPack;

    private View previewContainer;
    private StickerImageView previewImage;
    private StickerBrowserView.StickerBrowserListener listener;
    private Sticker previewSticker;

    public StickerPackDetailsView(Context context) {
        super(context);
        initViews();
    }

    public StickerPackDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.rm_pack_details, this);

        previewContainer = rootView.findViewById(R.id.rm_sticker_preview);
        previewImage = (StickerImageView) rootView.findViewById(R.id.rm_preview_image);
        Button sendButton = (Button) rootView.findViewById(R.id.rm_btn_send_preview);

        sendButton.setOnClickListener(new SendPreviewClickListener(this));

        View closeButton = rootView.findViewById(R.id.rm_btn_close);
        closeButton.setOnClickListener(new ClosePreviewClickListener(this));

        previewContainer.setOnClickListener(new PreviewClickListener(this));

        headerView = (StickerPackDetailsHeaderView) rootView.findViewById(R.id.rm_packDetailsHeaderView);
        gridView = (ExpandableHeightGridView) rootView.findViewById(R.id.rm_expandableGridView);
        gridView.setExpanded(true);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    public void setListener(StickerBrowserView.StickerBrowserListener listener) {
        this.listener = listener;
    }

    public void setBipTheme(BipTheme theme) {
        this.theme = theme;
    }

    /**
     * Does nothing until showPreview has picked a sticker. After the post, listener must be
     * non-null, as set through setListener, and is told false.
     */
    public static void sendPreview(StickerPackDetailsView view) {
        if (view.previewSticker != null) {
            EventBus.getDefault().post(new PreviewSendEvent(view.previewSticker));
            view.listener.onActionDone(false);
        }
    }

    public static void hidePreview(StickerPackDetailsView view) {
        ViewUtils2.setViewsVisible(false, view.previewContainer);
    }

    /**
     * Has the same effect as hidePreview. Both only hide the overlay and keep previewSticker, so a
     * later send still uses the last shown sticker.
     */
    public static void dismissPreview(StickerPackDetailsView view) {
        ViewUtils2.setViewsVisible(false, view.previewContainer);
    }

    public static void showPreview(StickerPackDetailsView view, int position) {
        // position indexes the pack's sticker list directly, so it must be within its bounds. With
        // no pack set the call is ignored.
        if (view.stickerPack != null) {
            view.previewSticker = view.stickerPack.getStickers().get(position);
            view.previewImage.loadSticker(view.previewSticker, null);
            ViewUtils2.setViewsVisible(true, view.previewContainer);
        }
    }

    public static void addPack(StickerPackDetailsView view, MyStickersService service, StickersEntity entity) {
        // AddPackAction gets the service and entity and handles what the load emits, while errors
        // go to ErrorConsumer. The listener is told true right after subscribing, because this
        // method does not wait for the result.
        ObservableFactory.create(service.loadMyStickers())
                .subscribe(new AddPackAction(service, entity), ErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        view.listener.onActionDone(true);
    }
}

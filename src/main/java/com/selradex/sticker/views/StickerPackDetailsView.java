/*
 * Shows one pack's details: the header view, an expandable grid of the pack's stickers, and a
 * preview overlay that opens when a sticker is tapped. loadPack records the selected pack id in
 * StickerDataStore, posts PacksChangedEvent, and then fills the grid and header from the stored
 * pack. The preview's send button posts StickerSendEvent and calls onFullScreenToggled(false),
 * while a PackAddedEvent calls onFullScreenToggled(true). mListener must be set through
 * setListener before either of these paths runs.
 */
package com.selradex.sticker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.selradex.sticker.adapters.StickerItemsAdapter;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import org.greenrobot.eventbus.EventBus;
import unnamed.PacksChangedEvent;
import unnamed.PackAddedEvent;
import unnamed.StickerDataStore;
import unnamed.StickerSendEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * Packs details view.
 * It contains:
 * - Pack icon, name, description, add button (header)
 * - Preview view to preview stickers
 * - Sticker items
 */
public class StickerPackDetailsView extends BipRelativeLayout {
    private StickerPackDetailsHeaderView mHeaderView;
    private ExpandableHeightGridView mGridView;
    private StickersEntity packData;

    private View mPreview;
    private StickerImageView mPreviewImage;
    private BipButton mPreviewSend;
    /**
     * Sticker shown in the preview. It stays null until a grid item is tapped, and the send button
     * does nothing while it is null.
     */
    private Sticker mPreviewStickerData;

    private StickerBrowserView.StickerBrowserViewListener mListener;

    public StickerPackDetailsView(Context context) {
        super(context);
        init();
    }

    public StickerPackDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.sticker_pack_details_view, this);
        mPreview = view.findViewById(R.id.scrollPreviewLayout);
        mPreviewImage = (StickerImageView) view.findViewById(R.id.scrollPreviewImage);
        mPreviewSend = (BipButton) view.findViewById(R.id.scrollPreviewSend);
        mPreviewSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPreviewStickerData == null) {
                    return;
                }

                EventBus.getDefault().post(new StickerSendEvent(mPreviewStickerData));

                mListener.onFullScreenToggled(false);
            }
        });
        // Tapping the close area or the preview background hides the preview; mPreviewStickerData
        // keeps the last sticker.
        view.findViewById(R.id.scrollPreviewCloseArea).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPreview.setVisibility(View.GONE);
            }
        });
        mPreview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPreview.setVisibility(View.GONE);
            }
        });
        mHeaderView = (StickerPackDetailsHeaderView) view.findViewById(R.id.packDetailsHeaderView);
        mGridView = (ExpandableHeightGridView) view.findViewById(R.id.stickerGridView);
        mGridView.setExpanded(true);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (packData != null) {
                    // The position indexes packData's sticker list directly. This matches the grid
                    // because loadPack builds the adapter from that same list.
                    Sticker stickerData = packData.getStickers().get(position);
                    mPreviewStickerData = stickerData;
                    mPreviewImage.loadSticker(stickerData, true);
                    mPreview.setVisibility(View.VISIBLE);
                }
            }
        });

        // Registration happens here rather than on attach, so each instance leaves the bus only
        // when destroy is called.
        EventBus.getDefault().register(this);
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PackAddedEvent event) {
        mListener.onFullScreenToggled(true);
    }

    public void loadPack(String packId) {
        StickerDataStore.from(getContext()).setSelectedPackId(packId);

        // Posted before the pack is fetched; StickerMarketView reloads its pack list in response.
        EventBus.getDefault().post(new PacksChangedEvent());

        StickersEntity entity = StickerDataStore.from(getContext().getApplicationContext()).getPack(packId);
        packData = entity;
        // An unknown id leaves packData null, so grid taps are ignored while the grid and header
        // keep their previous contents.
        if (packData != null) {
            StickerItemsAdapter stickerItemsAdapter = new StickerItemsAdapter(entity.getStickers(), getContext().getApplicationContext());
            mGridView.setAdapter(stickerItemsAdapter);
            mHeaderView.loadData(entity);
        }
    }

    public void setListener(StickerBrowserView.StickerBrowserViewListener listener) {
        this.mListener = listener;
    }
}

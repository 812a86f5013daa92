/*
 * A grid of selectable source tiles. bind reuses the existing tiles when their count matches,
 * otherwise it rebuilds them, then tags each tile with its SourceItem and gives all tiles one
 * shared click listener. bind also registers this card with IceboardHost's source listeners, so
 * setSourceSelected can update the matching tile's flag and animate it. recycle unregisters the
 * card, cancels tile animations and clears the tags. reportShown sends a show event listing the
 * source keys, at most once per card content.
 */
package com.yandex.zenkit.feed.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.OnboardingSourceView;

import java.util.List;

import widget.SourceGridLayout;

import org.json.JSONArray;

import zen.BaseCardView;
import zen.GridClickListener;
import zen.SourceItem;
import zen.CardContext;
import zen.CardContent;
import zen.SourceView;
import zen.IceboardHost;
import zen.SourceSelectionListener;

public class IceboardGridCardView extends BaseCardView implements SourceSelectionListener {
    private SourceGridLayout gridLayout;
    private View.OnClickListener itemClickListener = new GridClickListener(this);

    public IceboardGridCardView(Context context) {
        super(context);
    }

    public IceboardGridCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceboardGridCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the SourceItem tagged on a tile, or null when the tile has no tag (as after recycle)
     * or some other tag.
     */
    public static SourceItem getSourceData(View view) {
        Object data = view.getTag();
        return data instanceof SourceItem ? (SourceItem) data : null;
    }

    @Override
    public final void recycle() {
        // The card unregisters first, so no selection change reaches tiles while they are being
        // cleared.
        IceboardHost.getInstance().sourceListeners.removeListener(this);

        int count = gridLayout.getChildCount();
        for (int i = 0; i < count; ++i) {
            // Every child is an OnboardingSourceView, because bind is the only place that adds
            // tiles.
            OnboardingSourceView view = (OnboardingSourceView) gridLayout.getChildAt(i);
            view.cancelAnimations();
            view.setTag(null);
        }
    }

    @Override
    public final void findViews(CardContext card) {
        gridLayout = (SourceGridLayout) findViewById(R.id.card_iceboard_grid);
    }

    @SuppressLint("Range")
    @Override
    public final void bind(CardContent card) {
        List sourceItems = card.sourceItems;
        // A null list counts as zero sources; a grid that still has tiles is then cleared.
        int totalSources = sourceItems == null ? 0 : sourceItems.size();
        int currentSourcesNb = gridLayout.getChildCount();

        // Example: with 6 tiles and 8 sources, all 6 are removed and 8 new ones inflated; with 8
        // tiles and 8 sources, the tiles are reused. Because inflate is called with attachToRoot
        // false, each tile is added only by addView, so the loop ends at exactly totalSources.
        if (currentSourcesNb != totalSources) {
            gridLayout.removeAllViews();
            while (gridLayout.getChildCount() < totalSources) {
                SourceView view = (OnboardingSourceView) (LayoutInflater.from(getContext()).inflate(R.layout.yandex_zen_onboarding_source_view, gridLayout, false));
                view.setupForIceboarding(cardContext);
                gridLayout.addView(view);
            }
        }

        // Every tile is rebound, reused or new, so its data, tag and listener belong to this card.
        for (int i = 0; i < totalSources; ++i) {
            SourceItem data = (SourceItem) sourceItems.get(i);
            OnboardingSourceView view = (OnboardingSourceView) gridLayout.getChildAt(i);
            view.setSourceData(data);
            view.setTag(data);
            view.setOnClickListener(itemClickListener);
        }

        // recycle removes this registration again.
        IceboardHost.getInstance().sourceListeners.addListener(this);
    }

    @Override
    public final void reportShown() {
        if (content == null) {
            return;
        }

        CardContext hostHandler = cardContext;
        CardContent card = content;
        List<SourceItem> sources = content.sourceItems;

        // The shown flag makes this report fire once per card content. The flag is set even when
        // the id or event name is empty, so that case is never retried. Nothing is sent while
        // statistics settings are disabled.
        if (card != null && sources != null && !card.shown && hostHandler.settings.isEnabled()) {
            JSONArray sourcesIds = new JSONArray();
            // The keys are sent in source-list order.
            for (SourceItem sourceItem : sources) {
                sourcesIds.put(sourceItem.key);
            }

            String eventName = card.getCardData().eventNames.get("show");
            String id = card.getId();

            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(eventName)) {
                hostHandler.statistics.report(eventName, id, sourcesIds);
            }

            card.shown = true;
        }
    }

    @Override
    public final void setSourceSelected(String key, boolean selected) {
        int count = gridLayout.getChildCount();
        for (int i = 0; i < count; ++i) {
            OnboardingSourceView view = (OnboardingSourceView) gridLayout.getChildAt(i);
            Object tagData = view.getTag();
            SourceItem si = tagData instanceof SourceItem ? (SourceItem) tagData : null;
            // Matching is by exact key, so only the item with the given key is updated.
            // A running animation is cancelled before the new one starts so the two don't overlap.
            if (si != null && TextUtils.equals(si.key, key)) {
                // The tag is the same SourceItem object held in the card's sourceItems list, so
                // the new flag is also seen by later binds.
                si.selected = selected;

                if (view.animatorSet != null) {
                    view.animatorSet.cancel();
                }

                view.animatorSet = view.createAnimator(selected);
                view.animatorSet.start();
            }
        }
    }
}

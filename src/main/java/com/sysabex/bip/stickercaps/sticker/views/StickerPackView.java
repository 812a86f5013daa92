/*
 * Shows one sticker pack as a grid, or an empty-state text when the pack has no stickers.
 * setEntity stores the entity and posts an EntityPostRunnable, while loadStickers and applyAdapter
 * build a StickerItemsAdapter over the entity's sticker list and attach it to the grid.
 * handleItemClick uses a two-tap pattern: a first tap dims the sticker, may reveal its send button
 * and posts a StickerSendEvent, and a second tap while the button shows posts a PreviewSendEvent.
 * A drag on the grid, tracked with the isScrolling flag, undoes that dimming through
 * resetItemAlpha.
 */
package com.sysabex.bip.stickercaps.sticker.views;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.adapters.StickerItemsAdapter;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

import o.AdapterUpdateRunnable;
import o.BipTheme;
import o.ComponentProvider;
import o.EntityPostRunnable;
import org.greenrobot.eventbus.EventBus;
import o.ItemClickListener;
import o.MyStickersRepository;
import o.PreviewSendEvent;
import o.ScrollEvent;
import unnamed.StickerSendEvent;
import o.StickerUtils;
import o.ThemeApplier;
import o.ThemeColors;
import zen.ViewUtils;

public class StickerPackView extends LinearLayout {

    /**
     * Stays true from the first touch-drag until the grid goes idle, so one drag resets items and
     * posts only one ScrollEvent.
     */
    private Boolean isScrolling = false;
    private GridView gridView;
    /**
     * updateVisibility and handleItemClick dereference this directly, so they need a non-null
     * entity to be set first.
     */
    private StickersEntity stickersEntity;
    /**
     * Set by loadStickers from StickerUtils.getPackKey; handleItemClick passes it through
     * normalize as the source of every event it posts.
     */
    private String packKey = decodeChars(new char[] {}).intern();
    private StickerItemsAdapter adapter;
    private TextView emptyText;

    /**
     * XORed into every char by decodeChars; only its low 16 bits survive the char cast there.
     */
    private static long decodeKey = 7298679211571832686L;

    /**
     * Maps a pack key to an event source: null becomes an empty string, two specific decoded keys
     * are swapped for decoded replacements, and any other key passes unchanged.
     */
    private static String normalize(String input){
        if (input != null){
            if (input.equals(decodeChars(new char[] {}).intern())){
                return decodeChars(new char[] {}).intern();
            } else if (input.equals(decodeChars(new char[]{}).intern())){
                return decodeChars(new char[] {}).intern();
            } else {
                return input;
            }
        } else {
            return "";
        }
    }

    public StickerPackView(Context context) {
        super(context);
        // Both constructors inflate the layout, so gridView and emptyText exist before any setter
        // runs.
        initViews();
    }

    public StickerPackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Shows exactly one of emptyText and gridView; for an empty pack, one decoded pack id gets the
     * no-recent message and every other id gets no-stickers.
     */
    private void updateVisibility() {
        if (stickersEntity.getStickers().size() == 0){
            ViewUtils.setVisible(true, new View[] {emptyText});
            ViewUtils.setVisible(false, new View[] {gridView});
            if (!StickerUtils.getPackId(stickersEntity).equals(decodeChars(new char[] {}).intern())){
                emptyText.setText(getContext().getString(R.string.no_stickers));
            } else {
                emptyText.setText(getContext().getString(R.string.no_recent));
            }
        } else {
            ViewUtils.setVisible(false, new View[] {emptyText});
            ViewUtils.setVisible(true, new View[] {gridView});
        }
    }

    /**
     * A null entity is stored but skips the visibility update and the posted work; otherwise the
     * runnable runs later from the view's message queue on the UI thread.
     */
    public final void setEntity(StickersEntity entity, BipTheme theme) {
        this.stickersEntity = entity;
        if (entity != null) {
            updateVisibility();
            post(new EntityPostRunnable(this, theme, entity));
        }
    }

    /**
     * A GridView holds views only for on-screen items, so just those children get their send
     * button hidden and full opacity restored.
     */
    public final void resetItemAlpha() {
        int numItemsShown = gridView.getChildCount();
        for (int i = 0; i < numItemsShown; i++) {
            View itemView = gridView.getChildAt(i);
            View stickerView = itemView.findViewById(R.id.rm_imageView);
            View sendbtn = itemView.findViewById(R.id.rm_sendbtn);
            ViewUtils.setVisible(false, new View[] {sendbtn});
            stickerView.setAlpha(1.0f);
        }
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.rm_pack_view, this);
        emptyText = (TextView) view.findViewById(R.id.rm_txtEmptyPack);
        final StickerPackView pack = this;
        ThemeApplier.applyTextColor(ThemeColors.getCurrentTheme(), emptyText, R.attr.themeTextSecondaryColor);
        gridView = (GridView) view.findViewById(R.id.rm_gridView);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the first touch-scroll state of a drag acts; later states in the same drag
                // see isScrolling already set.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && !isScrolling) {
                    isScrolling = true;
                    pack.resetItemAlpha();
                    EventBus.getDefault().post(new ScrollEvent());
                }

                // Returning to idle rearms the flag so the next drag resets items again; fling
                // states leave it set.
                if (scrollState == SCROLL_STATE_IDLE && isScrolling) {
                    isScrolling = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        gridView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * The local id and the packKey field are read separately; only when the id matches one decoded
     * id is the pack reloaded from the MyStickersRepository data source, otherwise just visibility
     * is refreshed for the current entity.
     */
    public final void loadStickers(BipTheme theme) {
        String packKey = StickerUtils.getPackId(stickersEntity);
        this.packKey = StickerUtils.getPackKey(stickersEntity);
        if (packKey.equals(decodeChars(new char[] {}).intern())) {
            StickersEntity stickersEntity = ComponentProvider.get(MyStickersRepository.class)
                    .getDataSource(getContext().getApplicationContext())
                    .findPack(packKey);
            // Pack not found: the previous entity and adapter stay, and visibility reflects the
            // old entity.
            if (stickersEntity == null) {
                updateVisibility();
                return;
            }
            this.stickersEntity = stickersEntity;
            this.adapter =
                    new StickerItemsAdapter(getContext(), theme, stickersEntity.getStickers());
            this.gridView.setAdapter(this.adapter);
            // Forced visible here, but the updateVisibility call below hides it again if the
            // reloaded pack is empty.
            ViewUtils.setVisible(true, new View[] {this.gridView});
        }
        updateVisibility();
    }

    public static void scheduleAdapterUpdate(StickerPackView pack, BipTheme theme, StickersEntity stickersEntity) {
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a Looper
        // thread; the runnable then fires after 100 ms.
        Handler handler = new Handler();
        AdapterUpdateRunnable r = new AdapterUpdateRunnable(pack, theme, stickersEntity);
        handler.postDelayed(r, 100L);
    }

    public static void handleItemClick(StickerPackView pack, View view, int position) {
        Context context = pack.getContext();

        View stickerView = view.findViewById(R.id.rm_imageView);
        View sendbtn = view.findViewById(R.id.rm_sendbtn);

        Sticker selectedSticker = null;
        // position indexes the entity's list directly, which matches the grid only because each
        // adapter is built from that same list.
        selectedSticker = pack.stickersEntity.getStickers().get(position);

        // A second tap on an item whose send button is showing sends the sticker.
        if (sendbtn.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisible(false, new View[] {sendbtn});

            PreviewSendEvent e = new PreviewSendEvent(selectedSticker);
            e.source = normalize(pack.packKey);
            EventBus.getDefault().post(e);

            Animation tapAnim =
                    AnimationUtils.loadAnimation(context.getApplicationContext(),
                            R.anim.sticker_tap_anim);
            stickerView.startAnimation(tapAnim);
            stickerView.setAlpha(1.0f);

        } else {
            // Clears any earlier selection first, so at most one visible item is dimmed or shows
            // its button.
            pack.resetItemAlpha();
            try {
                // The button shows only when the stored flag is false; a missing flag defaults to
                // true and keeps it hidden, and a failed lookup falls back to showing it.
                if (!PreferenceManager.getDefaultSharedPreferences(
                        ComponentProvider.get(MyStickersRepository.class).getContext())
                        .getBoolean(decodeChars(new char[] {}).intern(), true)) {
                    ViewUtils.setVisible(true, new View[] {sendbtn});
                }
            } catch (Exception e) {
                ViewUtils.setVisible(true, new View[] {sendbtn});
            }

            // Half opacity marks the selected item until resetItemAlpha runs on another tap or a
            // drag.
            stickerView.setAlpha(0.5f);

            StickerSendEvent e = new StickerSendEvent(selectedSticker);
            e.source = normalize(pack.packKey);
            EventBus.getDefault().post(e);
        }
    }

    /**
     * Replaces the entity and adapter unconditionally, without the visibility update that
     * loadStickers performs.
     */
    public static void applyAdapter(StickerPackView pack, BipTheme theme, StickersEntity stickersEntity) {
        pack.stickersEntity = stickersEntity;
        pack.adapter =
                new StickerItemsAdapter(pack.getContext(), theme, stickersEntity.getStickers());
        pack.gridView.invalidateViews();
        pack.gridView.setAdapter(pack.adapter);
    }

    // The first char is the per-string mutator; the rest are the encoded chars.
    private static String decodeChars(char[] chars) {
        // The first element is read as the mutator; output char i-1 is chars[i] XOR (mutator * i)
        // XOR decodeKey, cut to 16 bits.
        char mutator = chars[0];
        char[] buf = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            buf[i - 1] = (char) (((chars[i]) ^ ((int) mutator * i)) ^ decodeKey);
        }
        return new String(buf);
    }
}

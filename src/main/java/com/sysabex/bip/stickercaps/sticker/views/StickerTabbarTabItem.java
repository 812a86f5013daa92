/*
 * Implements one tab of a sticker tab bar: a layout with a static icon, an animated icon and a
 * badge, bound to a StickersEntity. Two special entity ids, matched against strings rebuilt by
 * decode, get built-in drawables and a selection tint. Any other id gets its sticker from
 * StickerLookup and loads it into one of the two icon views. The selected flag is kept in a field,
 * so calling setSelected before bindEntity still tints the icon once a special entity is bound,
 * and notifyTabItemClicked hands the bound entity to the registered listener.
 */
package com.sysabex.bip.stickercaps.sticker.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

import o.BipTheme;
import com.sysabex.biputil.glide.GlideRequests;
import o.ThemeColorResolver;
import common.ThemeViewHelper;
import common.TabItemClickListener;
import common.StickerLookup;
import o.ViewUtils2;

public class StickerTabbarTabItem extends LinearLayout {

    /**
     * Stays null until setTabItemListener is called; while it is null, notifyTabItemClicked does
     * nothing.
     */
    private TabItemListener tabItemListener;
    private AppCompatImageView iconView;
    private StickerImageView animatedIconView;
    /**
     * Null until bindEntity runs, and isSpecialEntity reports false while it is null.
     */
    StickersEntity entity;
    /**
     * Kept so that bindEntity can pick the selected or unselected tint for a selection made before
     * binding.
     */
    private boolean selected = false;
    TextView badgeView;

    public void setTabItemListener(TabItemListener tabItemListener) {
        this.tabItemListener = tabItemListener;
    }

    public StickerTabbarTabItem(Context context) {
        super(context);
        initViews();
    }

    public StickerTabbarTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StickerTabbarTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this, and the layout is inflated into this view, so the findViewById
     * lookups below search its children.
     */
    private void initViews() {
        inflate(getContext(), R.layout.rm_sticker_tabitem, this);
        iconView = findViewById(R.id.rm_tabItemIcon);
        animatedIconView = findViewById(R.id.rm_tabItemAnimatedIcon);
        badgeView = findViewById(R.id.rm_tabItemBadge);

        // The badge is themed from ThemeColorResolver.current() here, not from a theme passed in
        // later.
        ThemeViewHelper.applyBackgroundAttr(ThemeColorResolver.current(), badgeView, R.attr.themeBadgeBackground);
        ThemeViewHelper.applyTextColorAttr(ThemeColorResolver.current(), badgeView, R.attr.themeBadgeTextColor);

        setOnClickListener(new TabItemClickListener(this));
    }

    /**
     * Overload taking a theme, which never calls super.setSelected. For non-special or unbound
     * entities it only records the flag.
     */
    public void setSelected(BipTheme theme, boolean selected) {
        this.selected = selected;
        if (isSpecialEntity()) {
            int tintColor = selected ? R.attr.themeActionColor : R.attr.themeIconPrimaryTint;
            ThemeViewHelper.applyTintAttr(theme, iconView, tintColor);
        }
    }

    /**
     * Leaves the entity field unchanged and centres the static icon with fresh wrap_content
     * params.
     */
    public final void showAddButton() {
        updateIconVisibility(false);
        iconView.setImageResource(R.drawable.ic_caps_add);
        ThemeViewHelper.applyTintAttr(ThemeColorResolver.current(), iconView, R.attr.themeIconPrimaryTint);
        RelativeLayout.LayoutParams LParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        iconView.setLayoutParams(LParams);
    }

    public final void bindEntity(BipTheme theme, StickersEntity entity) {
        this.entity = entity;

        // Shows the static icon first, which the two special branches rely on; the sticker branch
        // resets visibility from isAnimated.
        updateIconVisibility(false);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        String id = entity.getId();
        int imgId;

        if (id.equals(decode((short) -119, 817878422, (byte) 0, 110873403, -40).intern())) {
            imgId = R.drawable.ic_caps_recent;
            iconView.setImageResource(imgId);
            iconView.setLayoutParams(layoutParams);
            // Built-in icons get radius 9 on each corner, while sticker images set 0, so a reused
            // view does not keep corners from an earlier bind.
            ViewUtils2.setCornerRadii(iconView, 9.0F, 9.0F, 9.0F, 9.0F);
        } else if (id.equals(decode((short) -13, 817878427, (byte) 0, 110873401, -39).intern())) {
            imgId = R.drawable.ic_caps_star;
            iconView.setImageResource(imgId);
            iconView.setLayoutParams(layoutParams);
            ViewUtils2.setCornerRadii(iconView, 9.0F, 9.0F, 9.0F, 9.0F);
        } else {
            // If the lookup returns null, neither view gets a new image and the static icon stays
            // shown.
            Sticker sticker = StickerLookup.findSticker(entity);
            if (sticker != null) {
                String url = sticker.getUrl();
                updateIconVisibility(sticker.isAnimated());
                if (sticker.isAnimated()) {
                    animatedIconView.loadSticker(sticker, null);
                } else {
                    ((GlideRequests) Glide.with(getContext()))
                            .load(url)
                            .into(iconView);
                }
            }
            ViewUtils2.setCornerRadii(iconView, 0.0F, 0.0F, 0.0F, 0.0F);
        }
        // Reads the stored selected flag, so it has the same effect as a later setSelected call
        // with the same theme.
        if (isSpecialEntity()) {
            int tintColor = R.attr.themeIconPrimaryTint;
            if (selected) {
                tintColor = R.attr.themeActionColor;
            }
            ThemeViewHelper.applyTintAttr(theme, iconView, tintColor);
        }
    }

    /**
     * Shows exactly one of the two icon views: true shows the animated view, false the static one.
     */
    private void updateIconVisibility(boolean visible) {
        ViewUtils2.setVisible(visible, animatedIconView);
        ViewUtils2.setVisible(!visible, iconView);
    }

    /**
     * Uses the same decode arguments as bindEntity, so both places compare ids against the same
     * two strings.
     */
    private boolean isSpecialEntity() {
        if (entity == null) {
            return false;
        }
        return !TextUtils.isEmpty((entity.getId())) && (entity.getId().equals(decode((short) -119, 817878422, (byte) 0, 110873403, -40).intern()) ||
                entity.getId().equals(decode((short) -13, 817878427, (byte) 0, 110873401, -39).intern()));
    }

    /**
     * Static and called with the item itself; the entity passed on is null if bindEntity never
     * ran.
     */
    public static void notifyTabItemClicked(StickerTabbarTabItem stickerTabbarTabItem) {
        if (stickerTabbarTabItem.tabItemListener != null) {
            stickerTabbarTabItem.tabItemListener.onTabItemClick(stickerTabbarTabItem.entity);
        }
    }

    public interface TabItemListener {

        void onTabItemClick(StickersEntity stEntity);

    }

    /**
     * The table read by decode; encodedShorts is read only when this array is null.
     */
    private static byte[] encodedBytes = {125, -128, 121, 117, 106, 30, 2, 4, 18, 14, 12, 0, 0};
    private static short[] encodedShorts;
    /**
     * Added to decode's index argument: 817878422 + -817878422 gives start index 0, and 817878427
     * gives 5.
     */
    private static int indexBase = -817878422;
    private static int charBase = -110873289;
    private static int decodeOffset = 46;

    // Rebuilds an obfuscated string from the encoded table, walking it backwards.
    private static String decode(short delta, int index, byte mask, int firstChar, int lengthBase) {
        StringBuilder builder = new StringBuilder();
        // With decodeOffset 46, lengthBase -40 gives length 6 and -39 gives 7, so the table is not
        // read for the length.
        int length = lengthBase + decodeOffset;
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (encodedBytes != null) {
                length = (byte) (encodedBytes[indexBase + index] + decodeOffset);
            } else {
                length = (short) (encodedShorts[indexBase + index] + decodeOffset);
            }
        }
        // A length of zero or less returns an empty string.
        if (length > 0) {
            // For index 0 and length 6 this is 0 + 6 - 2 = 4; for index 5 and length 7 it is 10.
            int position = index + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
            // The first character comes from firstChar plus charBase; each later character adds
            // (table entry + delta) XOR mask to the previous one.
            char c = (char) (firstChar + charBase);
            builder.append(c);
            for (int i = 1; i < length; i++) {
                if (encodedBytes != null) {
                    c += (byte) (encodedBytes[position] + delta) ^ mask;
                } else {
                    c += (short) (encodedShorts[position] + delta) ^ mask;
                }
                // Walks toward the start of the table, one entry for each appended character.
                position--;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}

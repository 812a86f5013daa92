/*
 * Common base for holders that show one shared media item, adding a thumbnail, bind and selection
 * contract to the item holder base. It provides default touch handling that forwards touches to
 * the thumbnail only for selectable holders, a grid cell width calculation and a gray placeholder
 * drawable.
 */
package com.sysabex.bip.ui.chat.sharedmedia.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeDrawableBuilder;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia;
import com.sysabex.bip.utils.AppConstants;
import com.sysabex.biputil.ViewUtils;

@StabilityInferred(parameters = 0)
public abstract class BaseSharedMediaViewHolder extends BaseViewHolder<SharedMedia> {

    /**
     * 80 dp converted to pixels once, when the class loads.
     */
    public static final int thumbnailSize = ViewUtils.dpToPx(80.0f);

    public BaseSharedMediaViewHolder(Context context, View itemView, boolean selectable) {
        super(context, itemView, selectable);
    }

    public abstract ImageView getThumbnailView();

    public abstract void bind(Theme theme, SharedMedia item);

    public abstract void setSelected(boolean selected);

    public View getOverlayView() {
        return null;
    }

    // width of one cell in a four-column grid
    public final int getItemWidth(Context context) {
        // Four gaps of GRID_SPACING are taken from the screen width before dividing, and integer
        // division drops the remainder; with 1080 pixels and a spacing of 8, (1080 - 32) / 4 =
        // 262.
        return (context.getResources().getDisplayMetrics().widthPixels - (4 * AppConstants.GRID_SPACING)) / 4;
    }

    public boolean handleTouchEvent(MotionEvent motionEvent) {
        NullChecks.checkNotNullParameter(motionEvent, "motionEvent");
        if (selectable) {
            ViewUtils.forwardTouchEvent(motionEvent, getThumbnailView());
        }
        // Returns true whether or not the touch was forwarded, so the event counts as handled
        // either way.
        return true;
    }

    public boolean handleLongTouch(MotionEvent motionEvent) {
        NullChecks.checkNotNullParameter(motionEvent, "motionEvent");
        // By default long touches are left unhandled; subclasses override this to act on them.
        return false;
    }

    public void onPositionChanged(int position) {
    }

    public static Drawable createPlaceholderDrawable() {
        // A new drawable is built on every call from the theme current at that moment: a gray
        // rounded shape with corner radius 18 at 70 percent alpha.
        ThemeDrawableBuilder builder = new ThemeDrawableBuilder(
                null,
                ThemeManager.Companion.getTheme());
        builder.setCornerRadius(18.0f);
        builder.setColorAttr(R.attr.staticColorGray);
        builder.alpha = 0.7f;
        return builder.build();
    }
}

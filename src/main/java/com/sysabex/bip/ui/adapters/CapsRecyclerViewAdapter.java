/*
 * Binds a list of GalleryCap items to image tiles in a RecyclerView, using one of three layouts
 * chosen at construction. onCreateViewHolder inflates the layout for that type. onBindViewHolder
 * loads each cap's image with Glide, toggles the new label from the seen-id check, and for FULL
 * and HALF sizes the tile to the cap's aspect ratio. Taps and long presses go to the two public
 * listener fields, which holders read only when an event fires, so they can be set after binding.
 */
package com.sysabex.bip.ui.adapters;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.entities.Caps.GalleryCap;
import com.selradex.caps.helper.LayoutType;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import java.util.List;

import o.CapsHelper;
import com.sysabex.biputil.glide.GlideRequests;
import o.IdUtils;
import common.KeyStepper;
import o.ServiceLocator;
import common.ThemeContext;
import o.ThemeManager;

public class CapsRecyclerViewAdapter extends BipThemeRecyclerViewAdapter {
    /**
     * Mixed by XOR into every char that decode produces; the char cast keeps only the low 16 bits
     * of the int and long values.
     */
    private static int sKeyInt = 1309275220;
    private static char sKeyChar = '\0';
    private static long sKeyLong = 0L;
    private List<GalleryCap> caps;
    private LayoutType layoutType;
    /**
     * Target tile width for FULL and tile height for HALF, in pixels; a zero in either one stops
     * resizing for every layout.
     */
    private int fixedWidth;
    private int fixedHeight;
    public View.OnClickListener onItemClickListener;
    public View.OnLongClickListener onItemLongClickListener;
    private CapsHelper capsHelper;

    public CapsRecyclerViewAdapter(Context context, List<GalleryCap> caps, LayoutType layoutType, int fixedWidth, int fixedHeight) {
        super(context, ThemeManager.getInstance());
        this.layoutType = layoutType;
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
        this.caps = caps;
        capsHelper = ServiceLocator.get(CapsHelper.class);
    }

    @Override
    public final void onBindViewHolder(final ThemeContext themeContext, final BipThemeRecyclerViewHolder holder, int position) {
        CapsRecyclerViewHolder capsHolder = (CapsRecyclerViewHolder) holder;
        GalleryCap cap = caps.get(position);

        // Images are not loaded once the hosting activity is finishing
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            // Local caps get a decoded prefix in front of their stored URL before Glide loads
            // them, while remote caps load from the URL as is.
            if (cap.isLocal()) {
                ((GlideRequests) Glide.with(context)).load(decode(-373267847, new char[]{}, new char[]{}, '\0', new char[]{}).intern() + cap.getUrl()).into(capsHolder.imageView);
            } else {
                ((GlideRequests) Glide.with(context)).load(cap.getUrl()).into(capsHolder.imageView);
            }
        }
        // The label is optional because findViewById returns null when the inflated layout lacks
        // it; a cap counts as new while its id is not marked as seen.
        if (capsHolder.newLabel != null) {
            capsHelper.prepare();
            boolean isNew = !IdUtils.isSeen(cap.getId());
            capsHolder.newLabel.setVisibility(isNew?View.VISIBLE:View.GONE);
        }

        int capWidth = cap.getWidth();
        int capHeight = cap.getHeight();
        // On any zero dimension the tile keeps the layout params it already had, which for a
        // recycled holder are those of the last cap bound to it; both fixed sizes must be nonzero
        // even though each layout uses only one.
        if (capWidth == 0 || capHeight == 0) {
            return;
        }

        if (fixedWidth == 0) {
            return;
        }

        if (fixedHeight == 0) {
            return;
        }

        // FULL fixes the width and scales the height, so fixedWidth 300 with a 600x400 cap gives
        // 300/600*400 = 200. HALF fixes the height and scales the width, so fixedHeight 200 with
        // the same cap gives 200/400*600 = 300. The float math keeps the ratio, and the int cast
        // truncates.
        if (layoutType == LayoutType.FULL) {
            int width = fixedWidth;
            int height = (int) ((float)width/capWidth*capHeight);
            capsHolder.rootView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        } else if (layoutType == LayoutType.HALF) {
            int height = fixedHeight;
            int width = (int) ((float)height/capHeight*capWidth);
            capsHolder.rootView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        }
    }

    @Override
    public int getItemCount() {
        return caps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, so tile size comes from
        // onBindViewHolder; any type other than HALF or FULL gets the grid layout, which is never
        // resized.
        View v = null;
        if (layoutType == LayoutType.HALF) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item_half, null);
        } else if (layoutType == LayoutType.FULL) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item_full, null);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item_grid, null);
        }

        return new CapsRecyclerViewHolder(v);
    }

    // Decodes an obfuscated string constant
    private static String decode(int offset, char[] key, char[] state, char xorChar, char[] data) {
        char[] keyCopy = key.clone();
        char[] stateCopy = state.clone();
        keyCopy[0] ^= xorChar;
        stateCopy[2] += (char) offset;
        int length = data.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            KeyStepper.step(keyCopy, stateCopy, i);
            result[i] = (char) (data[i] ^ keyCopy[(i + 3) % 4] ^ sKeyLong ^ sKeyInt ^ sKeyChar);
        }
        return new String(result);
    }

    public class CapsRecyclerViewHolder extends BipThemeRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public View rootView;
        public ImageView imageView;
        public TextView newLabel;
        private CapsRecyclerViewAdapter owner = CapsRecyclerViewAdapter.this;

        public CapsRecyclerViewHolder(View v) {
            super(v);
            rootView = v;
            imageView = (ImageView) v.findViewById(R.id.rm_imageView);
            newLabel = (TextView) v.findViewById(R.id.rm_newLabel);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
        }

        @Override
        public void onClick(View v) {
            if (owner.onItemClickListener != null) {
                owner.onItemClickListener.onClick(v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Without a listener, false reports the long press as unhandled.
            if (owner.onItemLongClickListener != null) {
                return owner.onItemLongClickListener.onLongClick(v);
            }
            return false;
        }
    }
}

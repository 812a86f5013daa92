/*
 * Shows a list of GalleryCap items as rows whose layout depends on a LayoutType. getView builds or
 * reuses a row, caches its views in a ViewHolder and loads the item's image with Glide. It also
 * shows a label when the item is not in Favorites and scales the row to the image's aspect ratio
 * within maxWidth or maxHeight. decodeString uses static state, a key table, an offset and two
 * flags, to produce the prefix for local item URLs.
 */
package com.sysabex.bip.stickercaps.caps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.entities.Caps.GalleryCap;
import com.sysabex.bip.stickercaps.caps.helper.LayoutType;

import java.util.List;

import o.Favorites;
import common.Logger;
import o.ServiceLocator;

public class CapsListAdapter extends ArrayAdapter<GalleryCap> {

    /**
     * flagB, then flagA, picks which of decodeString's three inputs is read; keyChars is the
     * lookup table and keyOffset is subtracted from each looked-up value.
     */
    private static boolean flagA = true;
    private static char[] keyChars = {};
    private static boolean flagB = true;
    private static int keyOffset = 237;

    private Context context;
    private LayoutType layoutType;
    private Logger log = ServiceLocator.get(Logger.class);
    /**
     * A zero maxWidth turns off all row resizing in getView, and a zero maxHeight turns it off for
     * HALF rows.
     */
    private int maxWidth;
    private int maxHeight;


    public CapsListAdapter(Context context, List<GalleryCap> objects, LayoutType mLayoutType, int maxWidth, int
            maxHeight) {
        super(context, 0, objects);
        this.layoutType = mLayoutType;
        this.context = context;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (view == null) {
                // The holder is stored as the view's tag so a recycled convertView skips inflation
                // and findViewById.
                ViewHolder viewHolder = new ViewHolder();
                // HALF and grid rows fill image while FULL fills fullImage, and the Glide target
                // below is chosen by the same layoutType, so the two always match.
                if (layoutType == LayoutType.HALF) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.image_item_half, null);
                    viewHolder.image = (ImageView) view.findViewById(R.id.rm_imageView);
                } else if (layoutType == LayoutType.FULL) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.image_item_full, null);
                    viewHolder.fullImage = (ImageView) view.findViewById(R.id.rm_imageView);
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.image_item_grid, null);
                    viewHolder.image = (ImageView) view.findViewById(R.id.rm_imageView);
                }
                viewHolder.newLabel = (TextView) view.findViewById(R.id.rm_newLabel);
                view.setTag(viewHolder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            GalleryCap item = getItem(position);
            // Local items get the decodeString result prepended to their URL; only k is non-null
            // here, so this call depends on flagB being true.
            String url = item.isLocal() ? decodeString(null, new byte[]{-122, -122, -123, -124, -125, -126, -127}, null, 127)
                    .intern() + item.getUrl() : item.getUrl();
            Glide.with(context).load(url).into(layoutType == LayoutType.FULL ? holder.fullImage : holder.image);
            // A row layout without the label view leaves newLabel null, so the label step is
            // skipped for it.
            if (holder.newLabel != null) {
                log.record();
                Boolean visible = !Favorites.contains(item.getId());
                holder.newLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            // A zero dimension would divide by zero, so such items keep the layout's own size;
            // grid rows are never resized.
            if (item.getWidth() != 0 && item.getHeight() != 0) {
                if (maxWidth != 0) {
                    if (layoutType == LayoutType.FULL) {
                        // The aspect ratio is kept using float division and then truncated; for
                        // maxWidth 1080 and a 540x300 image, 1080/540*300 gives 600.
                        int sizeY = (int) ((float) maxWidth / item.getWidth() * item.getHeight());
                        AbsListView.LayoutParams params = new AbsListView.LayoutParams(maxWidth, sizeY);
                        view.setLayoutParams(params);
                    } else if (layoutType == LayoutType.HALF && maxHeight != 0) {
                        // For maxHeight 400 and an 800x600 image, 400/600*800 is about 533.3,
                        // which truncates to a width of 533.
                        int sizeX = (int) ((float) maxHeight / item.getHeight() * item.getWidth());
                        AbsListView.LayoutParams params = new AbsListView.LayoutParams(sizeX, maxHeight);
                        view.setLayoutParams(params);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // Out of memory: return whatever view has been built so far.
        }
        return view;
    }

    // Decodes an obfuscated string by reading the input backwards and mapping each value through the key table.
    private static String decodeString(int[] data, byte[] k, char[] s, int n) {
        char[] key = keyChars;
        int val = keyOffset;
        // Each branch fills the output in reverse, with output position i taking input position
        // length-1-i; the byte branch adds n before the table lookup and the other two subtract
        // it.
        if (flagB) {
            char[] chars = new char[k.length];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (key[k[chars.length - 1 - i] + n] - val);
            }
            return new String(chars);
        }
        if (flagA) {
            char[] chars = new char[s.length];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (key[s[chars.length - 1 - i] - n] - val);
            }
            return new String(chars);
        }
        char[] chars = new char[data.length];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (key[data[chars.length - 1 - i] - n] - val);
        }
        return new String(chars);
    }

    final class ViewHolder {
        public ImageView image;
        public ImageView fullImage;
        public TextView newLabel;
    }
}

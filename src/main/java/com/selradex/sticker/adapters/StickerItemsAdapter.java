/*
 * Backs a grid with a caller's list of Sticker entities. Counts and items come straight from that
 * list, and getView fills one cell per position by loading that position's sticker into the cell's
 * StickerImageView (iconView).
 */
package com.selradex.sticker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selradex.sticker.views.StickerImageView;
import com.sysabex.bip.R;
import com.sysabex.entities.Sticker.Sticker;

import java.util.List;

/** The cells of a sticker pack's grid in the older browser: each shows its sticker, with a hidden overlay for the send step. */
public class StickerItemsAdapter extends BaseAdapter {
    private final List<Sticker> stickers;
    private final Context context;

    public StickerItemsAdapter(List<Sticker> stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id changes when the list is reordered or an earlier item
        // is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused without inflating, and its icon is reloaded below on every
        // call, so the reused cell shows this position's sticker.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sticker_pack_grid_item, parent, false);
        ((StickerImageView) cell.findViewById(R.id.iconView)).loadSticker(stickers.get(position), false);
        return cell;
    }
}

/*
 * Shows a grid of gallery images. Each cell is inflated once and keeps its ImageView in a holder
 * stored as the view's tag. Each bind loads the item's url into that ImageView.
 */
package com.selradex.caps.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sysabex.entities.Caps.GalleryCap;

import java.util.List;

import unnamed.ImageLoader;

public class CapsGridAdapter extends ArrayAdapter<GalleryCap> {


    public CapsGridAdapter(Context context, List<GalleryCap> objects) {
        // The layout resource is 0 because getView inflates its own layout, so the base class
        // never reads it.
        super(context, 0, objects);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled cell is available; a reused cell gives back its
        // holder and skips the findViewById lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gallery_cat_gridview, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageview_cat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GalleryCap galleryItemAtPosition = getItem(position);
        // Every bind starts a load for the current position, so a recycled cell is pointed at its
        // new item's url.
        ImageLoader.get(getContext()).load(galleryItemAtPosition.getUrl()).into(holder.imageView);

        return convertView;
    }


    class ViewHolder {
        ImageView imageView;
    }

}

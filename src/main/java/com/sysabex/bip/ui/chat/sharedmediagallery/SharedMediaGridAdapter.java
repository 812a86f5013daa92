/*
 * Grid adapter for one group's media. Each cell shows an image or icon chosen by message type,
 * plus a check mark that mirrors the item's selection flag. The list is kept by reference, so
 * changes made through the expandable adapter appear after notifyDataSetChanged. Cells are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipImageView;

import java.util.List;

import unnamed.SharedMediaItem;

public class SharedMediaGridAdapter extends BaseAdapter {

    static class ViewHolder {
        BipImageView icon;
        BipImageView overlay;
    }

    private LayoutInflater mInflator;
    private Context mContext;
    private List<SharedMediaItem> lstDatas;

    public SharedMediaGridAdapter(Context context, List<SharedMediaItem> lstGridDatas) {
        this.mContext = context;
        this.mInflator = LayoutInflater.from(context);
        this.lstDatas = lstGridDatas;
    }

    @Override
    public int getCount() {
        if (lstDatas == null) return 0;
        return lstDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return lstDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it shifts when earlier items are deleted.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View mView = view;
        ViewHolder holder;
        if (mView == null) {
            mView = mInflator.inflate(R.layout.sharedmedia_include_gridview_item, viewGroup, false);
            holder = new ViewHolder();
            initViews(mView, holder);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
            // A recycled cell is cleared of the previous item's images and background, so stale
            // content never shows beneath the new one.
            holder.icon.setImageDrawable(null);
            holder.overlay.setImageDrawable(null);
            holder.overlay.setBackgroundColor(0xFFCFD8DC);
        }

        // Types 4 and 33 load the media URL into the overlay. Any type not listed here keeps the
        // reset, blank cell.
        if (lstDatas.get(i).getMessageType() == 4 || lstDatas.get(i).getMessageType() == 33) {
            Glide.with(mContext).load(lstDatas.get(i).getMediaUrl()).into(holder.overlay);
        } else if (lstDatas.get(i).getMessageType() == 7) {
            holder.icon.setImageResource(R.drawable.messaging_play);
            holder.overlay.setBackgroundColor(mContext.getResources().getColor(R.color.messaging_videoitem_color));
        } else if (lstDatas.get(i).getMessageType() == 6) {
            holder.icon.setImageResource(R.drawable.ic_caps);
            Glide.with(mContext).load(lstDatas.get(i).getMediaUrl()).into(holder.overlay);
        }
        ((BipImageView)mView.findViewById(R.id.imgCheckBox)).setSelected(lstDatas.get(i).isSelected());
        return mView;
    }

    private void initViews(View view, ViewHolder holder) {
        holder.icon = (BipImageView) view.findViewById(R.id.imgIcon);
        holder.overlay = (BipImageView) view.findViewById(R.id.imgOverlay);
    }

    public List<SharedMediaItem> getLstDatas() {
        return lstDatas;
    }

    public void setLstDatas(List<SharedMediaItem> lstDatas) {
        this.lstDatas = lstDatas;
    }
}

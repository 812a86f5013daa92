package com.selradex.caps.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.selradex.caps.helper.LayoutType;
import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Caps.GalleryCap;

import java.util.List;

import unnamed.ExceptionLogger;
import unnamed.ImageRequests;
import unnamed.MyCapsStore;

public class CapsListAdapter extends ArrayAdapter<GalleryCap> {

    /**
     * Chooses both the inflated layout and the sizing rule; HALF and FULL have their own branches,
     * and any other value, including null, falls into the third layout with no resizing.
     */
    private LayoutType layoutType = null;
    /**
     * A zero container size turns resizing off; containerWidth gates all sizing, and
     * containerHeight also gates the HALF case.
     */
    private int containerHeight = 0;
    private int containerWidth = 0;
    private Context mContext = null;

    /**
     * For FULL cells only imageView is set, otherwise only bipImageView; badgeView is null when
     * the inflated layout has no tv_badgeview.
     */
    class ViewHolder {
        public BipImageView bipImageView;
        public ImageView imageView;
        public BipTextView badgeView;

        private ViewHolder() {
        }
    }

    public CapsListAdapter(Context context, List<GalleryCap> data, LayoutType e, int containerWidth, int containerHeight) {

        // Resource id 0 is passed because getView inflates its own layouts and never uses the
        // ArrayAdapter default.
        super(context, 0, data);

        this.layoutType = e;
        mContext = context;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        Log.d("CapsListAdapter", " data : " + containerWidth + "," + containerHeight);
    }

    /**
     * The arguments are not stored, so rebinding shows whatever the list given to the constructor
     * holds at that moment.
     */
    public void refreshData(List<GalleryCap> data,LayoutType e, int containerWidth, int containerHeight) {

        Log.v("CapsListAdapter","info log : refreshdata function commented out!!");
        this.notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            // Only a fresh cell is inflated and tagged with a holder; recycled cells skip straight
            // to binding below.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                if (layoutType == LayoutType.HALF) {
                    convertView = LayoutInflater.from(getContext()).inflate(2131493109, null);
                    holder.bipImageView = (BipImageView) convertView.findViewById(R.id.iv_caps);
                } else if (layoutType == LayoutType.FULL) {
                    convertView = LayoutInflater.from(getContext()).inflate(2131493107, null);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.iv_caps);
                } else {
                    convertView = LayoutInflater.from(getContext()).inflate(2131493108, null);
                    holder.bipImageView = (BipImageView) convertView.findViewById(R.id.iv_caps);
                }

                holder.badgeView = (BipTextView) convertView.findViewById(R.id.tv_badgeview);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            final GalleryCap cap = getItem(position);
            // Local caps keep a plain file path in their URL, so the scheme is added before
            // handing it to the image loader.
            String url = cap.isLocal() ? "file://" + cap.getUrl() : cap.getUrl();
            if (layoutType == LayoutType.FULL) {
                ImageRequests.with(mContext).load(url).into(holder.imageView);
            } else {
                ImageRequests.with(mContext).load(url).into(holder.bipImageView);
            }

            if (holder.badgeView != null) {
                // The badge shows only for caps whose id is not yet stored in MyCaps.
                Boolean showBadgeView = !MyCapsStore.isInMyCaps(cap.getId());
                holder.badgeView.setVisibility(showBadgeView ? View.VISIBLE : View.GONE);
            }

            // Size the item to the container while keeping the image's aspect ratio
            int width = cap.getWidth();
            int height = cap.getHeight();

            // A zero image dimension would divide by zero or give a zero-sized cell, so sizing is
            // skipped and the cell keeps its current layout params.
            if (width != 0 && height != 0 && containerWidth != 0) {
                if (layoutType == LayoutType.FULL) {
                    // Width is pinned to the container and height scaled, e.g. container 1080 and
                    // image 540x300 gives 1080/540 = 2.0, so the cell is 1080x600.
                    int responsiveHeight = (int) (((float) containerWidth / width) * height);

                    AbsListView.LayoutParams param =
                            new AbsListView.LayoutParams(containerWidth, responsiveHeight);
                    convertView.setLayoutParams(param);

                } else if (layoutType == LayoutType.HALF) {
                    if (containerHeight != 0) {
                        // Height is pinned to the container and width scaled, e.g. container
                        // height 400 and image 800x600 gives 400/600 ≈ 0.667, so the cell is
                        // 533x400 after truncation.
                        int responsiveWidth = (int) (((float) containerHeight / height) * width);
                        AbsListView.LayoutParams param = new AbsListView.LayoutParams(responsiveWidth, containerHeight);
                        convertView.setLayoutParams(param);
                    }
                }
            }
        }catch (OutOfMemoryError e){
            // The error is only logged, and convertView is returned as it stands, which is null if
            // inflation itself failed.
            ExceptionLogger.log(e);
        }

        return convertView;
    }
}

/*
 * Feeds a ListView from parallel arrays that share a row index. titles sets the row count, and
 * addresses, icons and imageUrls are read at the same index. Rows are recycled through
 * convertView, so getView resets every view it touches each time: text visibility, both texts and
 * the icon, which Glide either loads or clears.
 */
package com.sysabex.bip.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.biputil.strings.StringUtils;

/**
 * The places list of the older location screen: a row per title with its address and icon (the place's icon URL,
 * else the row's icon). The places service's logo row ("fsqLogo", past the last address) shows its icon alone.
 */
public class ExtendedListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    private final String[] addresses;
    private final Integer[] icons;
    private final String[] imageUrls;

    public ExtendedListAdapter(Context context, String[] titles, String[] addresses, Integer[] icons, String[] imageUrls) {
        this.context = context;
        this.titles = titles;
        this.addresses = addresses;
        this.icons = icons;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // The count comes from titles alone, so 5 titles with 4 addresses give 5 rows, the last
        // being the logo row.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_recent_location, parent, false);
        TextView title = row.findViewById(R.id.recentLocationTitle);
        TextView address = row.findViewById(R.id.recentLocationAddress);
        ImageView icon = row.findViewById(R.id.recentLocationIcon);
        // With 4 addresses, position 4 is the logo row: both texts are hidden and only the icon
        // below is set.
        boolean logoRow = position >= addresses.length;
        title.setVisibility(logoRow ? View.GONE : View.VISIBLE);
        address.setVisibility(logoRow ? View.GONE : View.VISIBLE);
        if (!logoRow) {
            title.setText(titles[position]);
            address.setText(addresses[position]);
        }
        // icons and imageUrls may be null or shorter than titles, and a missing entry counts as no
        // URL or no icon.
        String url = imageUrls != null && position < imageUrls.length ? imageUrls[position] : null;
        Integer iconRes = icons != null && position < icons.length ? icons[position] : null;
        if (!StringUtils.isNullOrEmpty(url)) {
            Glide.with(context).load(url).into(icon);
        } else if (iconRes != null) {
            // Clearing first stops a Glide load still running for the recycled row's earlier URL
            // from later replacing this resource icon.
            Glide.with(context).clear(icon);
            icon.setImageResource(iconRes);
        } else {
            Glide.with(context).clear(icon);
            icon.setImageDrawable(null);
        }
        return row;
    }
}

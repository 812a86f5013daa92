/*
 * RecyclerView adapter that draws rows from parallel arrays, where index i of titles, addresses,
 * thumbs and imageUrls describes one row. Rows do not handle taps themselves: each row view
 * carries its position as a tag, and the public listeners receive that view.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.biputil.strings.StringUtils;

/**
 * The shared-locations rows: title, address and the place's icon (its URL, else the row's thumb), in the theme's text
 * colours. A row's tap and long press go to the listeners with the row's position as the view's tag.
 */
public final class RecentLocationAdapter extends RecyclerView.Adapter<RecentLocationAdapter.Holder> {
    private final Context context;
    private final BipTheme theme;
    /**
     * titles sets the row count, so the other arrays must be at least as long.
     */
    private final String[] titles;
    private final String[] addresses;
    private final Integer[] thumbs;
    private final String[] imageUrls;
    private final boolean selectable;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public RecentLocationAdapter(Context context, BipTheme theme, String[] titles, String[] addresses, Integer[] thumbs,
            String[] imageUrls, boolean selectable) {
        this.context = context;
        this.theme = theme;
        this.titles = titles;
        this.addresses = addresses;
        this.thumbs = thumbs;
        this.imageUrls = imageUrls;
        this.selectable = selectable;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recent_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(titles[position]);
        holder.address.setText(addresses[position]);
        // With no theme, the row keeps the layout's own text colours.
        if (theme != null) {
            holder.title.setTextColor(theme.getColor(R.attr.themeTextPrimaryColor));
            holder.address.setTextColor(theme.getColor(R.attr.themeTextSecondaryColor));
        }
        // With a null or empty URL, the thumb resource is set directly; otherwise Glide shows the
        // thumb while it loads the URL. thumbs[position] is unboxed in both branches, so each used
        // slot needs a value.
        if (StringUtils.isNullOrEmpty(imageUrls[position])) {
            holder.icon.setImageResource(thumbs[position]);
        } else {
            Glide.with(context).load(imageUrls[position]).placeholder(thumbs[position]).into(holder.icon);
        }
        // The tag is the boxed position, the only row identity given to the listeners.
        holder.itemView.setTag(position);
        holder.itemView.setActivated(selectable);
        // Listeners are read at bind time, so set them before rows are bound; a later change
        // reaches only rows bound afterwards.
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView address;
        final ImageView icon;

        /**
         * Views are looked up once per holder, not on every bind.
         */
        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.recentLocationTitle);
            address = view.findViewById(R.id.recentLocationAddress);
            icon = view.findViewById(R.id.recentLocationIcon);
        }
    }
}

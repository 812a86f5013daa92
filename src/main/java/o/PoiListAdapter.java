/*
 * A RecyclerView adapter that copies the list handed to setItems and binds each row's name and
 * address. It reports taps by current adapter position through the public onPoiClickListener,
 * which may be null.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.imos.response.LocationPoiItem;

import java.util.ArrayList;
import java.util.List;

/** The places list of the location screen: each row's name and address; a tap picks the row's position. */
public final class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.Holder> {
    public interface OnPoiClickListener {
        void onPoiClick(int position);
    }

    private final int kind;
    /**
     * The adapter's own copy of the rows, so later changes to the caller's list do not reach it.
     */
    private final List<LocationPoiItem> items = new ArrayList<>();
    public OnPoiClickListener onPoiClickListener;

    public PoiListAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Replaces every row and redraws the whole list, since no finer change is computed.
     */
    public void setItems(List<LocationPoiItem> pois) {
        items.clear();
        items.addAll(pois);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LocationPoiItem poi = items.get(position);
        holder.name.setText(poi.getName());
        holder.address.setText(poi.getAddress());
        // The position is read at tap time, not captured at bind, so a row that moved since
        // binding reports where it is now. A removed row gives NO_POSITION and the tap is dropped.
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (onPoiClickListener != null && at != RecyclerView.NO_POSITION) onPoiClickListener.onPoiClick(at);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's two text views once per inflated row instead of on each bind.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.poi_name);
            address = itemView.findViewById(R.id.poi_address);
        }
    }
}

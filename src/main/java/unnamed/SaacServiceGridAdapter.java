/*
 * Shows a list of services as grid cells. onCreateViewHolder inflates the cell layout and keeps
 * its icon and name views in a Cell. onBindViewHolder fills those views from the service at that
 * position and loads its icon with Glide.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.saac.SaacServiceModel;

import java.util.List;

/** The services grid's cells: each service's icon and name. */
public class SaacServiceGridAdapter extends RecyclerView.Adapter<SaacServiceGridAdapter.Cell> {
    private final Context context;
    /**
     * Kept as passed and read on every count and bind, so a change to this list reaches the grid
     * only after the adapter is notified.
     */
    private final List<SaacServiceModel> services;

    public SaacServiceGridAdapter(Context context, List<SaacServiceModel> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell itself.
        return new Cell(LayoutInflater.from(context).inflate(R.layout.saac_service_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Cell cell, int position) {
        SaacServiceModel service = services.get(position);
        cell.name.setText(service.name);
        // Glide is tied to the adapter's context. Loading into a recycled cell's icon replaces
        // that view's earlier request.
        Glide.with(context).load(service.icon).into(cell.icon);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Both views are looked up once per cell, so a bind does not search the layout again.
     */
    static final class Cell extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Cell(View view) {
            super(view);
            icon = view.findViewById(R.id.serviceGridIcon);
            name = view.findViewById(R.id.serviceGridName);
        }
    }
}

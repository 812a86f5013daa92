/*
 * One adapter binds a mixed list of two kinds of element into a single row layout and a single
 * view type. Binding picks the kind by the element's class. Because rows are recycled between the
 * two kinds, each branch resets the services line and click listener that the other kind may have
 * set. items is public so screens can fill it directly.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.saac.SAACServiceGridActivity;
import com.sysabex.bip.ui.saac.models.SaacServiceCategoryModel;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.ArrayList;

import unnamed.SaacServiceCategoryItem;

/**
 * The services screens' rows: a category (SaacServiceCategoryItem: its name; a tap opens the category's services grid)
 * or a section of services (ServiceCategory: the section's name over its services' names).
 */
public class ServiceCategoryAdapter extends RecyclerView.Adapter<ServiceCategoryAdapter.Row> {
    private final Context context;
    /**
     * Whoever changes this list must notify the adapter for RecyclerView to redraw.
     */
    public final ArrayList<Object> items = new ArrayList<>();

    public ServiceCategoryAdapter(Context context, ArrayList<SaacServiceCategoryItem> categories) {
        this.context = context;
        items.addAll(categories);
    }

    /** The sections' list, filled by the screen (items); the fragment manager is the screen's. */
    public ServiceCategoryAdapter(Context context, FragmentManager fragmentManager) {
        // items starts empty here, so nothing shows until the screen adds sections.
        this.context = context;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(R.layout.saac_service_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        Object item = items.get(position);
        // Any element that is not a ServiceCategory is cast to SaacServiceCategoryItem, so adding
        // another type to items throws at bind time.
        if (item instanceof ServiceCategory) {
            ServiceCategory section = (ServiceCategory) item;
            row.name.setText(SaacServiceCategoryModel.getNameKeyCode(section.categoryId));
            ArrayList<String> names = new ArrayList<>();
            if (section.services != null) {
                // Services with aliases A and B show as "A, B".
                for (SaacServiceModel service : section.services) names.add(service.alias);
            }
            row.services.setText(TextUtils.join(", ", names));
            // A null or empty services list hides the line.
            row.services.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
            // This clears a tap a recycled category row may have left.
            row.itemView.setOnClickListener(null);
            return;
        }
        SaacServiceCategoryItem category = (SaacServiceCategoryItem) item;
        row.name.setText(category.name);
        // This hides a services line a recycled section row may have shown.
        row.services.setVisibility(View.GONE);
        row.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, SAACServiceGridActivity.class)
                .putExtra("isCategory", true)
                .putExtra("categroyId", category.id)
                .putExtra("pageTitle", category.name)));
    }

    @Override
    public int getItemCount() {
        // The count follows items directly, with no header or footer rows.
        return items.size();
    }

    static final class Row extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView services;

        Row(View view) {
            super(view);
            name = view.findViewById(R.id.serviceCategoryName);
            services = view.findViewById(R.id.serviceCategoryServices);
        }
    }
}

package o;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.saac.SAACServiceGridActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.SaacServiceCategoryItem;

/** The service categories, one row each with its name; a tap opens the category's services grid. */
public class ServiceCategoryAdapter extends RecyclerView.Adapter<ServiceCategoryAdapter.Row> {
    private final Context context;
    private final List<SaacServiceCategoryItem> categories;

    public ServiceCategoryAdapter(Context context, ArrayList<SaacServiceCategoryItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(R.layout.saac_service_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        SaacServiceCategoryItem category = categories.get(position);
        row.name.setText(category.name);
        row.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, SAACServiceGridActivity.class)
                .putExtra("isCategory", true)
                .putExtra("categroyId", category.id)
                .putExtra("pageTitle", category.name)));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static final class Row extends RecyclerView.ViewHolder {
        final TextView name;

        Row(View view) {
            super(view);
            name = view.findViewById(R.id.serviceCategoryName);
        }
    }
}

/*
 * Binds a row of category name chips and marks the one at the selected position, which starts at
 * 0. A click stores its position as selected and passes it to listener if that is set, otherwise
 * to categorySelectedListener. The click does not notify the adapter, so the marking follows the
 * new choice on the next bind.
 */
package com.sysabex.bip.gaming.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;

import java.util.List;

import o.ThemeManager;

/**
 * The games list's category row: one chip per category name; the picked one is marked and the screen is told its
 * position (listener, or categorySelectedListener in the older list).
 */
public class AdapterRecyclerViewCategoryList extends RecyclerView.Adapter<AdapterRecyclerViewCategoryList.CategoryHolder> {

    /** Told which category was picked. */
    public interface OnCategorySelectedListener {
        void onCategorySelected(int position);
    }

    /** The games list's name for the same listener. */
    public interface OnCategoryClickListener extends OnCategorySelectedListener {
    }

    private final Context context;
    private final List<String> categoryNames;
    /**
     * Position of the marked chip; it is 0 until the first click, so the first chip starts out
     * marked.
     */
    private int selected;
    public OnCategoryClickListener listener;
    public OnCategorySelectedListener categorySelectedListener;

    public AdapterRecyclerViewCategoryList(Context context, List<String> categoryNames) {
        this.context = context;
        this.categoryNames = categoryNames;
    }

    /**
     * themeManager is not kept, so this form builds the same adapter as the two-argument one.
     */
    public AdapterRecyclerViewCategoryList(Context context, ThemeManager themeManager, List<String> categoryNames) {
        this(context, categoryNames);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.gaming_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        holder.name.setText(categoryNames.get(position));
        holder.name.setSelected(position == selected);
        holder.itemView.setOnClickListener(view -> {
            int picked = holder.getBindingAdapterPosition();
            // NO_POSITION means the holder is no longer in the adapter, for example during a
            // removal; the click is then dropped.
            if (picked == RecyclerView.NO_POSITION) return;
            selected = picked;
            // listener takes precedence when both are set, so only one of them hears each click.
            OnCategorySelectedListener told = listener != null ? listener : categorySelectedListener;
            if (told != null) told.onCategorySelected(picked);
        });
    }

    @Override
    public int getItemCount() {
        // A null name list shows no chips, and onBindViewHolder is then not called.
        return categoryNames == null ? 0 : categoryNames.size();
    }

    static final class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CategoryHolder(View view) {
            super(view);
            name = view.findViewById(R.id.gamingCategoryName);
        }
    }
}

package com.sysabex.bip.ui.adapters;

import android.widget.Filter;

import com.sysabex.bip.ui.translate.adapters.TranslateLanguageListRecyclerViewAdapter;
import com.sysabex.entities.translation.model.LanguageItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List filters, by case. 2: the translation language list: the languages whose own or English name holds the
 * query (any case); an empty query shows the whole list again. Other cases belong to adapters not in the build
 * and leave the list as it is.
 */
public final class LanguageFilter extends Filter {
    private final Object adapter;
    private final int id;

    public LanguageFilter(Object adapter, int id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (id != 2) {
            return results;
        }
        List<?> all = ((TranslateLanguageListRecyclerViewAdapter) adapter).currentList;
        List<Object> found = new ArrayList<>();
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        if (all != null) {
            for (Object o : all) {
                LanguageItemModel item = (LanguageItemModel) o;
                if (query.isEmpty() || contains(item.getLocalName(), query) || contains(item.getEnglishName(), query)) {
                    found.add(item);
                }
            }
        }
        results.values = found;
        results.count = found.size();
        return results;
    }

    private static boolean contains(String name, String query) {
        return name != null && name.toLowerCase(Locale.ROOT).contains(query);
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (id == 2 && results.values != null) {
            TranslateLanguageListRecyclerViewAdapter.updateList((TranslateLanguageListRecyclerViewAdapter) adapter, (List) results.values);
        }
    }
}

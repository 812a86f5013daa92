/*
 * Declares a tab view's recycler view, adapter, insertion-ordered category map and selection
 * subject as public fields. The constructor only calls the LinearLayout constructor, so callers
 * must assign these fields before use.
 */
package com.sysabex.bip.discover.items;

import android.content.Context;
import android.widget.LinearLayout;

import com.sysabex.bip.discover.adapters.CategoriesTabRecyclerViewAdapter;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

import io.reactivex.subjects.PublishSubject;

import java.util.LinkedHashMap;

public class CategoriesTabView extends LinearLayout {

    public static final int SELECTED_INDEX_DEFAULT = 0;

    public BipRecyclerView recyclerView;
    public CategoriesTabRecyclerViewAdapter adapter;
    public LinkedHashMap categoryMap;
    public PublishSubject selectionSubject;

    public CategoriesTabView(final Context context) {
        super(context);

    }
}

/*
 * Lists active service categories in a RecyclerView. The single category query goes through
 * MergeCursorLoader. Each loaded cursor passes through cursorUpdated, which copies its rows into
 * SaacServiceCategoryItem objects, closes it, and sets a new ServiceCategoryAdapter. The loader is
 * created in onStart and destroyed in onStop, and the layout manager is set in onActivityCreated,
 * before the first load.
 */
package com.sysabex.bip.ui.saac;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.base.MergeCursorLoader;

import java.util.ArrayList;

import androidx.annotation.Nullable;
import unnamed.SaacServiceCategoryItem;
import o.ServiceCategoryAdapter;
import unnamed.ServiceCategoryContract;

public class SaacFragSearchCategoryGroups extends BipFragment {
    public RecyclerView recyclerViewSearchGroup;
    public TextView headerCatList;

    /**
     * Loader id on the activity's shared LoaderManager; it is kept distinct from the service
     * list's 900.
     */
    private static final int SERVICE_CATEGORY_LIST_LOADER_ID = 942;

    private ServiceCategoryAdapter mAdapter;
    private LoaderManager mLoaderManager;
    private LayoutManagerSmoothScroll layoutManager;

    public static SaacFragSearchCategoryGroups newInstance() {
        return new SaacFragSearchCategoryGroups();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bip_frag_search_category_layout, container, false);

        headerCatList = (TextView)view.findViewById(R.id.categories_header);
        recyclerViewSearchGroup = (RecyclerView) view.findViewById(R.id.saacSearchCategoryList);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LayoutManagerSmoothScroll(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewSearchGroup.setLayoutManager(layoutManager);

        mLoaderManager = getActivity().getSupportLoaderManager();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Destroying the loader calls onLoaderReset, which sets an empty adapter; onStart queries
        // again.
        mLoaderManager.destroyLoader(SERVICE_CATEGORY_LIST_LOADER_ID);
    }

    @Override
    public void onStart() {
        super.onStart();

        initLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The array holds exactly one query; adding another means enlarging it and adding another
     * block.
     */
    private CursorLoader prepareCursor() {
        MergeCursorLoader.Query[] subLoaders = new MergeCursorLoader.Query[1];
        int subLoaderCount = 0;

        // Service category list
        {
            StringBuilder selection = new StringBuilder();

            // Only active categories are selected; cursorUpdated checks the flag again per row.
            selection.append("service_cat_is_active").append(" = 1 ");

            String sortOrder = "service_cat_order" + " ASC";

            subLoaders[subLoaderCount++] = new MergeCursorLoader.Query(ServiceCategoryContract.TableServiceCategory.CONTENT_URI, SERVICE_CATEGORY_PROJECTION, selection.toString(), null, sortOrder);
        }

        return new MergeCursorLoader(getActivity(), subLoaders);
    }

    private void initLoader() {
        if (mLoaderManager == null) {
            mLoaderManager = getActivity().getSupportLoaderManager();
        }

        Loader<Cursor> mSquarePhotosLoader = mLoaderManager.getLoader(SERVICE_CATEGORY_LIST_LOADER_ID);

        if (mSquarePhotosLoader == null) {

            mLoaderManager.initLoader(SERVICE_CATEGORY_LIST_LOADER_ID, null, mLoaderCallback);
        } else {
            // An existing loader is restarted so that the query runs again instead of returning
            // cached results.
            mLoaderManager.restartLoader(SERVICE_CATEGORY_LIST_LOADER_ID, null, mLoaderCallback);
        }
    }

    LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks() {

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadFinished(Loader cursorLoader, Object object) {
            onCursorLoaded((Loader<Cursor>)cursorLoader, (Cursor) object);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int loaderId, Bundle arg1) {
            return prepareCursor();
        }

        public void onCursorLoaded(Loader<Cursor> loader, Cursor newCursor) {
            cursorUpdated(newCursor);
        }

        @Override
        public void onLoaderReset(Loader arg0) {
            // On reset the list is given an empty adapter rather than having its adapter removed.
            cursorUpdated(null);
        }
    };

    /**
     * Copies each row into an item, keeps those whose active flag is 1, and closes the cursor once
     * its data is copied. Example: rows flagged 1, 0, 1 yield two items. A new adapter replaces
     * the old one, but only while the fragment is attached to an activity.
     */
    private void cursorUpdated(Cursor cursor) {
        ArrayList<SaacServiceCategoryItem> saacServiceCategoryItemArrayList = new ArrayList<SaacServiceCategoryItem>();
        if (cursor != null) {
            if (cursor != null) {
                SaacServiceCategoryItem model1;
                while (cursor.moveToNext()) {
                    model1 = new SaacServiceCategoryItem();

                    model1.id = cursor.getInt(cursor.getColumnIndexOrThrow("service_cat_id"));
                    model1.order = cursor.getInt(cursor.getColumnIndexOrThrow("service_cat_order"));
                    model1.name = cursor.getString(cursor.getColumnIndexOrThrow("service_cat_name"));
                    model1.isActive = cursor.getInt(cursor.getColumnIndexOrThrow("service_cat_is_active"));

                    if(model1.isActive==1) {
                        saacServiceCategoryItemArrayList.add(model1);
                    }


                }
                cursor.close();
            }
        }

        if (getActivity() != null) {
            mAdapter = new ServiceCategoryAdapter(getActivity(), saacServiceCategoryItemArrayList);
            recyclerViewSearchGroup.setAdapter(mAdapter);
        }

    }

    /**
     * Columns are read by name in cursorUpdated, so this order does not matter to it.
     */
    private String[] SERVICE_CATEGORY_PROJECTION = {"_id", // 0
            "service_cat_id", // 1
            "service_cat_locale", // 2
            "service_cat_name", // 3
            "service_cat_order", //4
            "service_cat_is_active" // 5
    };

}

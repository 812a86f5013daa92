/*
 * Shows services from a content provider in a three-column grid, filtered either by category or by
 * one of three groups chosen through intent extras. onCreate reads the extras, builds the
 * selection and sort column, sets up the views and starts a cursor loader. Each finished load
 * converts the cursor rows into service models and replaces the grid adapter. An EventBus
 * service-change event restarts the loader, and onDestroy destroys the loaders and unregisters.
 * The selection must be built before the loader starts, because onCreateLoader reads
 * loaderSelectionClause and selectionOrder.
 */
package com.sysabex.bip.ui.saac;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.ArrayList;

import unnamed.SaacServiceGridAdapter;
import unnamed.SaacServiceChangedEvent;
import unnamed.ServiceContract;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SAACServiceGridActivity extends BaseFragmentActivity {

    private static final int NUM_OF_COLUMNS_IN_GRIDVIEW = 3;
    private static final int SERVICE_LIST_ADDITON_LOADER_ID = 965;
    /**
     * Id of the loader used by initLoader, getLoader and onDestroy.
     */
    private static final int SERVICE_LIST_LOADER_ID = 995;

    /**
     * Used only when isCategory is true; it is matched as a substring of service_cat_ids.
     */
    private int categroyId;
    /**
     * Used only when isCategory is false, to pick the group query in initLoaderSelection.
     */
    private int saacServiceGroupsElement;
    private boolean isCategory;
    /**
     * Text for the header title; it stays null when the intent has no extras.
     */
    private String pageTitle;

    private SaacServiceGridAdapter adapterGridSAACService;
    private BipRecyclerView recyclerGridViewServices;
    private GridLayoutManager gridLayoutManager;
    private LoaderManager mLoaderManager;

    private Bundle args;


    private BipRelativeLayout headerNavigationBackButton;
    private BipTextView serviceGroupTitle;

    /**
     * Replaced with a fresh list on every load by cursorUpdated.
     */
    ArrayList<SaacServiceModel> saacServiceModels;

    private String loaderAdditionSelectionClause = "";
    private String selectionAdditionOrder = "";
    private String loaderSelectionClause = "";
    private String selectionOrder = "";

    private static final int MAX_CAROUSEL_COUNT = 15;
    /**
     * cursorUpdated reads columns by name with getColumnIndexOrThrow, so any column it reads must
     * stay in this projection, or the read throws IllegalArgumentException.
     */
    private String[] SERVICES_PROJECTION = {"_id",
            "service_name", "service_icon",
            "description", "content_url",
            "is_service_registered", "service_id",
            "service_order", "is_service_visible",
            "is_service_subscriptable", "service_hero_image_url",
            "service_hero_order", "service_new_order",
            "service_trend_order", "service_cat_ids",
            "is_service_demo_account"};


    LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Selection arguments are null because the values are written into the clause itself.
            // The sort is ascending on the chosen column; for the trend group it becomes
            // "service_trend_order ASC".
            return new CursorLoader(SAACServiceGridActivity.this.mContext,
                    ServiceContract.Services.CONTENT_URI, SERVICES_PROJECTION, loaderSelectionClause,
                    null, selectionOrder + " ASC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            handleCursorLoaded(loader, cursor);
        }

        public void handleCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
            cursorUpdated(cursor);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Passing null produces an empty model list, so the grid is shown empty after a reset.
            cursorUpdated(null);
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_grid_listing);

        // With no extras, isCategory stays false, the group element stays 0 and pageTitle stays
        // null.
        args = getIntent().getExtras();
        if (args != null) {

            saacServiceGroupsElement = args.getInt("saacServiceGroupsElement");
            categroyId = args.getInt("categroyId");
            isCategory = args.getBoolean("isCategory");
            pageTitle = args.getString("pageTitle", "");

        }

        // Must come before initLoader, because the loader callbacks read the clause and order
        // built here.
        initLoaderSelection();

        // Paired with the unregister call in onDestroy; each event received in between restarts
        // the loader.
        EventBus.getDefault().register(this);

        recyclerGridViewServices = (BipRecyclerView) findViewById(R.id.recycler_grid_view_saac_service);
        serviceGroupTitle = (BipTextView) findViewById(R.id.txt_service_group_title);
        serviceGroupTitle.setText(pageTitle);

        headerNavigationBackButton = (BipRelativeLayout) findViewById(R.id.relative_header_navigation_back);
        headerNavigationBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The grid starts empty, and the first finished load swaps in a new adapter.
        ArrayList<SaacServiceModel> saacServiceModels = new ArrayList<>();
        adapterGridSAACService = new SaacServiceGridAdapter(mContext, saacServiceModels);
        gridLayoutManager = new GridLayoutManager(mContext, NUM_OF_COLUMNS_IN_GRIDVIEW);
        recyclerGridViewServices.setLayoutManager(gridLayoutManager);
        recyclerGridViewServices.setAdapter(adapterGridSAACService);
        mLoaderManager = getSupportLoaderManager();

        initLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both loader ids are destroyed before unregistering from EventBus.
        mLoaderManager.destroyLoader(SERVICE_LIST_LOADER_ID);
        mLoaderManager.destroyLoader(SERVICE_LIST_ADDITON_LOADER_ID);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the provider selection and sort column from the extras. In category mode it keeps
     * active services that are visible or searchable and whose service_cat_ids contains the id as
     * text. For example, categroyId 7 adds service_cat_ids LIKE "%7%", and results are sorted by
     * service_order.
     */
    private void initLoaderSelection() {

        if (isCategory) {
            String saacCategoryIdString = "" + categroyId;


            loaderSelectionClause = "is_service_active = 1"
                    + " AND (is_service_visible = 1 OR is_service_searchable = 1)"
                    + " AND ( service_cat_ids LIKE "
                    + "\"%" + saacCategoryIdString + "%\"" +  " ) ";

            selectionOrder = "service_order";
        }else {

            // saacServiceGroupsElement: 1 = new, 2 = trend, 3 = subscribed
            if (saacServiceGroupsElement == 2) {

                // Keeps trend orders from 0 up to but not including Integer.MAX_VALUE, so negative
                // values and the maximum value are left out.
                loaderSelectionClause = "is_service_active = 1"
                        + " AND is_service_visible = 1"
                        + " AND service_trend_order >= 0"
                        + " AND service_trend_order < 2147483647";

                selectionOrder =  "service_trend_order";
            }

            if(saacServiceGroupsElement == 1) {

                // Applies the same range rule to service_new_order for the new group.
                loaderSelectionClause = "is_service_active = 1"
                        + " AND is_service_visible = 1"
                        + " AND service_new_order >= 0"
                        + " AND service_new_order < 2147483647";

                selectionOrder = "service_new_order";
            }

            if (saacServiceGroupsElement == 3) {

                // The subscribed group does not check visibility; it requires the service to be
                // registered and subscribable.
                loaderSelectionClause = "is_service_active = 1"
                        + " AND is_service_registered = 1"
                        + " AND is_service_subscriptable = 1 ";

                selectionOrder = "service_order";
            }
        }

    }

    /**
     * When no loader with this id exists or it has been reset, initLoader creates it. Otherwise
     * restartLoader drops the old query and runs it again, which is how a service-change event
     * brings in fresh rows.
     */
    private void initLoader() {

        Loader loader = mLoaderManager.getLoader(SERVICE_LIST_LOADER_ID);

        if (loader == null || loader.isReset()) {
            mLoaderManager.initLoader(SERVICE_LIST_LOADER_ID, null, mLoaderCallback);
        } else {
            mLoaderManager.restartLoader(SERVICE_LIST_LOADER_ID, null, mLoaderCallback);
        }

    }

    /**
     * Rebuilds the whole model list from the cursor and installs a new adapter instead of updating
     * the existing one; a null cursor yields an empty grid.
     */
    private void cursorUpdated(Cursor cursor) {

        saacServiceModels = new ArrayList<SaacServiceModel>();

        if (cursor != null) {

            // Rewinds to before the first row, because the loader can deliver a cursor whose
            // position was moved by an earlier pass.
            cursor.moveToPosition(-1);
            for (; cursor.moveToNext(); ) {

                SaacServiceModel saacServiceModel = new SaacServiceModel();
                saacServiceModel.id = cursor.getLong(cursor.getColumnIndexOrThrow("service_id"));
                int isRegistered = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "is_service_registered"));
                // Flags are stored as integers, and only the value 1 counts as true.
                saacServiceModel.registered = isRegistered == 1;

                saacServiceModel.subscriptable = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "is_service_subscriptable")) == 1;

                saacServiceModel.visible = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "is_service_visible")) == 1;

                saacServiceModel.name = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_name"));

                saacServiceModel.description = cursor.getString(cursor.getColumnIndexOrThrow(
                        "description"));

                saacServiceModel.icon = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_icon"));

                saacServiceModel.heroImageUrl = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_hero_image_url"));

                saacServiceModel.heroOrder = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "service_hero_order"));

                saacServiceModel.newOrder = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "service_new_order"));

                saacServiceModel.trendOrder = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "service_trend_order"));

                saacServiceModel.demoAccount = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "is_service_demo_account")) == 1;

                saacServiceModels.add(saacServiceModel);
            }
        }

        adapterGridSAACService = new SaacServiceGridAdapter(mContext, saacServiceModels);
        recyclerGridViewServices.setAdapter(adapterGridSAACService);
    }

    /**
     * Appends the cursor's rows to the current saacServiceModels list and then installs a new
     * adapter over it, so cursorUpdated must have created the list first. Iteration starts from
     * the cursor's current position, and this method closes the cursor itself.
     */
    private void cursorAdditionUpdated(Cursor cursor) {

        if (cursor != null && cursor != null) {

            for (; cursor.moveToNext(); ) {

                SaacServiceModel saacServiceModel = new SaacServiceModel();
                saacServiceModel.id = cursor.getLong(cursor.getColumnIndexOrThrow("service_id"));
                saacServiceModel.registered = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "is_service_registered")) == 1;

                saacServiceModel.subscriptable = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "is_service_subscriptable")) == 1;

                saacServiceModel.name = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_name"));

                saacServiceModel.description = cursor.getString(cursor.getColumnIndexOrThrow(
                        "description"));

                saacServiceModel.icon = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_icon"));

                saacServiceModel.heroImageUrl = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_hero_image_url"));

                saacServiceModel.heroOrder = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "service_hero_order"));

                saacServiceModel.newOrder = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "service_new_order"));

                saacServiceModel.trendOrder = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "service_trend_order"));

                saacServiceModels.add(saacServiceModel);
            }

            cursor.close();
        }

        adapterGridSAACService = new SaacServiceGridAdapter(mContext, saacServiceModels);
        recyclerGridViewServices.setAdapter(adapterGridSAACService);
    }

    /**
     * Restarts the service loader so the grid reloads from the provider after a service change.
     */
    @Subscribe
    public void onEvent(SaacServiceChangedEvent event) {
        initLoader();
    }
}

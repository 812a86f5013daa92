/*
 * Shows service categories in a vertical list. onCreate builds the adapter, the list and the
 * header, then starts cursor loader 995. onLoadFinished sorts that loader's rows into per-category
 * groups plus a new-services group, an empty placeholder group and a trending group, then hands
 * them to the adapter. A ContentObserver registered in onResume and removed in onPause restarts
 * the same loader when the services URI changes, so the list is rebuilt while the screen is
 * visible. The layout-manager state is carried through savedLayoutState across save, restore and
 * resume. Log text, check names and query arguments come from decode, which needs the static table
 * set up first.
 */
package com.sysabex.bip.ui.saac;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;
import com.sysabex.biputil.BIPLogSeverity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import com.sysabex.bip.logger.AppLogger;
import o.BipTheme;
import com.sysabex.biputil.CursorUtils;
import o.DividerDecoration;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import o.LoaderOwner;
import o.Preconditions;
import o.QueryCursorLoader;
import common.RecentListView;
import o.ServiceCategory;
import o.ServiceCategoryAdapter;
import o.ServiceTables;
import o.ServiceUris;
import o.ThemeColorResolver;
import o.ViewUtils2;

public final class CategoryServiceActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Mixed into each decoded char as index * charKey, cut to 16 bits; set once by
     * initDecoderTable.
     */
    private static long charKey;
    /**
     * Shared source table for decode; each call reads encodedChars[offset] through
     * encodedChars[offset + length - 1].
     */
    private static char[] encodedChars;
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Column list for the loader query, built once in the static block and returned as is by
     * getProjectionColumns.
     */
    private static final String[] projectionColumns;
    private ServiceCategoryAdapter adapter;
    /**
     * Layout-manager state carried from onSaveInstanceState or onRestoreInstanceState to onResume;
     * it is not cleared after use, so each later resume applies the last saved state again.
     */
    private Parcelable savedLayoutState;
    /**
     * Null when the layout has no recycler_view_SAAC; every use checks for that.
     */
    private RecentListView recyclerView;
    /**
     * Built in the field initializer, so its Handler is tied to the thread that constructs the
     * activity; registered only between onResume and onPause.
     */
    private ContentObserver contentObserver = new ServiceChangeObserver(this, new Handler());
    /** The screen as the context its loader and divider are made with. */
    final CategoryServiceActivity activity = this;

    static {
        // Must run before the projection array below, since decode reads encodedChars and charKey.
        initDecoderTable();
        projectionColumns = new String[]{decode('\0', 11, 85).intern(), decode('\uca2f', 22, 209).intern(),
                decode('\0', 3, 231).intern(), decode('\uf98b', 12, 234).intern(), decode('\0', 12, 246).intern(),
                decode('\u1764', 11, 258).intern(), decode('\u6768', 11, 269).intern(), decode('\0', 21, 280).intern(),
                decode('\0', 10, 301).intern(), decode('\uc08c', 13, 311).intern(), decode('\ufc67', 18, 324).intern(),
                decode('\0', 24, 342).intern(), decode('\0', 22, 366).intern(), decode('\0', 18, 388).intern(),
                decode('\u5cbc', 17, 406).intern(), decode('\ubd60', 19, 423).intern(), decode('\0', 15, 442).intern(),
                decode('\0', 23, 457).intern()};
    }

    /**
     * Holds no state; the byte constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(byte b2) {
            this();
        }
    }

    /** The extra key the services list hands its groups on under: one of the screen's hidden strings, whose table is
     * not in the tree, so it is refused. */
    public static String getServiceGroupsExtraKey() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    /**
     * Returns the static array itself, so a caller writing into it changes the columns of every
     * later query.
     */
    public static final String[] getProjectionColumns() {
        return projectionColumns;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decode arguments are computed at run time from the package name, the target SDK
        // version and resource text, so changing any of those changes the text logged here.
        AppLogger.LogWriter.log(4, BIPLogSeverity.INFO,
                decode((char) (getPackageName().length() - 16), getPackageName().codePointAt(4) - 93,
                        getApplicationInfo().targetSdkVersion + 68).intern(),
                decode((char) (getApplicationInfo().targetSdkVersion - 28),
                        getResources().getString(R.string.downloading_new_version).substring(12, 13).codePointAt(0) - 75,
                        getPackageName().length() + 103).intern(), null);
        setContentView(R.layout.services_layout);
        // Created before the view lookup, so onLoadFinished still has an adapter to fill when the
        // list view is absent.
        this.adapter = new ServiceCategoryAdapter(this, getSupportFragmentManager());
        RecentListView recentListView = (RecentListView) findViewById(R.id.recycler_view_SAAC);
        this.recyclerView = recentListView;
        if (recentListView != null) {
            // Orientation 1 is LinearLayoutManager.VERTICAL; false keeps the items in forward
            // order.
            recentListView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            recentListView.setAdapter(this.adapter);
            // The divider color comes from the current theme's section-divider attribute and its
            // size from 8 dp converted to pixels; the filter draws a divider under every item but
            // the last.
            DividerDecoration.DividerBuilder recyclerDivider = new DividerDecoration.DividerBuilder(this.activity);
            ThemeColorResolver.Companion companion = ThemeColorResolver.Companion;
            BipTheme theme = ThemeColorResolver.getInstance().theme;
            // A null theme goes to throwUninitializedProperty before resolveColor is reached.
            if (theme == null) {
                Preconditions.throwUninitializedProperty(ThemeColorResolver.decode('\u7c26', 12, 19).intern());
            }
            recyclerDivider.color = theme.resolveColor(R.attr.themeSectionDividerColor);
            recyclerDivider.size = ViewUtils2.dpToPx(8.0f);
            recyclerDivider.filter = DividerItemFilter.INSTANCE;
            recentListView.addItemDecoration(recyclerDivider.build());
        }
        // The header back button only finishes the activity.
        findViewById(R.id.headerNavigationBackButtonInner).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CategoryServiceActivity.this.finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.headerNavigationTitle);
        // The title view is checked for null before setText is called on it.
        Preconditions.checkExpressionValueIsNotNull(textView,
                decode((char) (getResources().getString(R.string.GLS_G).substring(1, 4).codePointAt(2) + 32161),
                        getPackageName().codePointAt(12) - 35,
                        getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).codePointAt(1) + 118).intern());
        textView.setText(getString(R.string.saac_services_header));
        // Loader id 995 is shared with destroyLoader in onDestroy and with restartLoader in
        // ServiceChangeObserver. initLoader reuses an existing loader with that id, for example
        // after a configuration change, instead of creating a new one.
        LoaderManager.getInstance((LoaderOwner) this).initLoader(995, null, this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Preconditions.checkParameterIsNotNull(outState,
                decode((char) (getApplicationInfo().targetSdkVersion + 22759),
                        getApplicationInfo().targetSdkVersion - 23,
                        getApplicationInfo().targetSdkVersion + 137).intern());
        super.onSaveInstanceState(outState);
        RecentListView recentListView = this.recyclerView;
        // Snapshots the layout manager's state, or null when the list or its layout manager is
        // missing; a null value is still written into the bundle.
        this.savedLayoutState = (recentListView == null || recentListView.getLayoutManager() == null) ? null : recentListView.getLayoutManager().onSaveInstanceState();
        outState.putParcelable(decode((char) (getApplicationInfo().targetSdkVersion + 39170),
                getResources().getString(R.string.GLS_A).substring(1, 4).length() + 11,
                getResources().getString(R.string.image_editor_text_item).substring(0, 22).codePointAt(18) + 65)
                .intern(), this.savedLayoutState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(savedInstanceState,
                decode((char) (getResources().getString(R.string.com_mixpanel_android_notification_image).substring(0, 5)
                        .codePointAt(1) + 22678), getApplicationInfo().targetSdkVersion - 23,
                        getResources().getString(R.string.exit_application).substring(5, 6).codePointAt(0) + 68).intern());
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the layout state back from the bundle; it is applied later, in onResume, once the
        // layout manager exists.
        this.savedLayoutState = savedInstanceState.getParcelable(decode((char) (getResources().getString(R.string.LS_ML)
                .substring(0, 4).length() + 39194), getPackageName().codePointAt(4) - 102,
                getResources().getString(R.string.draw_emoji).substring(0, 10).length() + 160).intern());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The state is applied before the observer is registered, and only when both the list and
        // its layout manager exist.
        if (this.savedLayoutState != null) {
            RecentListView recentListView = this.recyclerView;
            if (recentListView != null) {
                RecyclerView.LayoutManager layoutManager = recentListView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.onRestoreInstanceState(this.savedLayoutState);
                }
            }
        }
        // Passing true also reports changes to URIs below the services URI.
        getContentResolver().registerContentObserver(ServiceUris.Services.CONTENT_URI, true, this.contentObserver);
    }

    @Override
    public final void onPause() {
        // A failure to unregister is logged at ERROR, and super.onPause still runs.
        try {
            getContentResolver().unregisterContentObserver(this.contentObserver);
        } catch (Exception e) {
            AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR,
                    decode((char) (getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).codePointAt(1) - 36),
                            getResources().getString(R.string.TICKER_LS_GIF).substring(0, 5).codePointAt(3) - 92,
                            getPackageName().length() + 80).intern(),
                    decode((char) (getResources().getString(R.string.LS_ML).substring(0, 4).length() + 31471),
                            getApplicationInfo().targetSdkVersion - 3, getPackageName().codePointAt(6) + 70).intern(), e);
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Drops loader 995 before teardown, so no more cursors are delivered to this screen.
        LoaderManager.getInstance((LoaderOwner) this).destroyLoader(995);
        super.onDestroy();
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        String[] strArr = projectionColumns;
        // Builds one query against the services table with the shared projection and two more
        // decoded arguments; QueryCursorLoader runs it with the activity as context.
        QueryCursorLoader.Query[] queries = {new QueryCursorLoader.Query(ServiceTables.Services.contentUri(), strArr,
                decode((char) (getResources().getString(R.string.image_editor_text_item).substring(0, 22).codePointAt(3)
                        + 28439), getResources().getString(R.string.group).substring(0, 5).codePointAt(1) - 65,
                        getApplicationInfo().targetSdkVersion - 28).intern(),
                decode((char) (getResources().getString(R.string.TICKER_LS_M).substring(1, 4).codePointAt(2) - 115),
                        getApplicationInfo().targetSdkVersion - 2, getPackageName().length() + 33).intern())};
        return new QueryCursorLoader(this.activity, queries);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Preconditions.checkParameterIsNotNull(loader,
                decode((char) (getApplicationInfo().targetSdkVersion - 28),
                        getResources().getString(R.string.launch).substring(1, 2).length() + 5,
                        getResources().getString(R.string.launch).substring(1, 2).length() + 74).intern());
        Preconditions.checkParameterIsNotNull(cursor,
                decode((char) (getPackageName().codePointAt(1) + 61469),
                        getResources().getString(R.string.GLS_ML).substring(0, 10).length() - 6,
                        getPackageName().length() + 65).intern());
        // Raw list of ServiceCategory groups keyed by the category id column. arrayList2 collects
        // the new-order services and arrayList3 the trending ones.
        List arrayList = new ArrayList();
        ArrayList<SaacServiceModel> arrayList2 = new ArrayList<>();
        ArrayList<SaacServiceModel> arrayList3 = new ArrayList<>();
        // With an empty cursor no groups are built from rows, but the three fixed groups below are
        // still added, so the adapter gets exactly three.
        if (CursorUtils.moveToFirst(cursor)) {
            do {
                SaacServiceModel.Companion companion = SaacServiceModel.Companion;
                SaacServiceModel model = SaacServiceModel.Companion.fromCursor(cursor);
                int newOrder = model.neworder;
                // Only visible services with a neworder from 0 to Integer.MAX_VALUE - 1 enter the
                // new list; a neworder of -1 or Integer.MAX_VALUE leaves the service out. The
                // inner scan keeps one entry per serviceId, the first row seen.
                if (newOrder >= 0 && newOrder < Integer.MAX_VALUE && model.isServiceVisible) {
                    Iterator it = arrayList2.iterator();
                    boolean inNewList;
                    while (true) {
                        if (!it.hasNext()) {
                            inNewList = false;
                            break;
                        } else if (((SaacServiceModel) it.next()).serviceId == model.serviceId) {
                            inNewList = true;
                            break;
                        }
                    }
                    if (!inNewList) {
                        arrayList2.add(model);
                    }
                }
                int trendorder = model.trendorder;
                // Applies the same range filter and serviceId de-duplication to trendorder for the
                // trending list.
                if (trendorder >= 0 && trendorder < Integer.MAX_VALUE && model.isServiceVisible) {
                    Iterator it2 = arrayList3.iterator();
                    boolean inTrendList;
                    while (true) {
                        if (!it2.hasNext()) {
                            inTrendList = false;
                            break;
                        } else if (((SaacServiceModel) it2.next()).serviceId == model.serviceId) {
                            inTrendList = true;
                            break;
                        }
                    }
                    if (!inTrendList) {
                        arrayList3.add(model);
                    }
                }
                // Category id of this row, read from a column named by decode;
                // getColumnIndexOrThrow throws if the cursor lacks that column.
                int i = cursor.getInt(cursor.getColumnIndexOrThrow(decode((char) (getResources()
                        .getString(R.string.LS_RMM_N).substring(0, 4).length() - 4),
                        getApplicationInfo().targetSdkVersion - 17,
                        getResources().getString(R.string.TICKER_LS_DOC).substring(1, 4).codePointAt(2) - 30)
                        .intern()));
                // Linear search for a group that already holds this id. Every row adds its model
                // to its group, whatever its visibility or order values.
                Iterator it3 = arrayList.iterator();
                boolean categoryFound;
                int categoryIndex;
                while (true) {
                    if (!it3.hasNext()) {
                        categoryFound = false;
                        categoryIndex = -1;
                        break;
                    }
                    ServiceCategory category = (ServiceCategory) it3.next();
                    if (category.categoryId == i) {
                        categoryIndex = arrayList.indexOf(category);
                        categoryFound = true;
                        break;
                    }
                }
                if (categoryFound && categoryIndex >= 0) {
                    // A found group whose services are null goes to Preconditions.throwNpe before
                    // the add.
                    AbstractCollection services = ((ServiceCategory) arrayList.get(categoryIndex)).services;
                    if (services == null) {
                        Preconditions.throwNpe();
                    }
                    services.add(model);
                } else {
                    // The first row for this id starts a new group with a one-item list.
                    ArrayList<SaacServiceModel> arrayList4 = new ArrayList<>();
                    arrayList4.add(model);
                    arrayList.add(new ServiceCategory(i, arrayList4));
                }
            } while (CursorUtils.moveToNext(cursor));
        }
        // Sorts by ascending neworder; both values lie in 0..Integer.MAX_VALUE - 1, so their
        // difference cannot overflow.
        Comparator comparator = NeworderComparator.INSTANCE;
        Preconditions.checkNotNullParameter(arrayList2, "$this$sortWith");
        Preconditions.checkNotNullParameter(comparator, "comparator");
        if (arrayList2.size() > 1) {
            Collections.sort(arrayList2, comparator);
        }
        Comparator comparator2 = TrendorderComparator.INSTANCE;
        Preconditions.checkNotNullParameter(arrayList3, "$this$sortWith");
        Preconditions.checkNotNullParameter(comparator2, "comparator");
        if (arrayList3.size() > 1) {
            Collections.sort(arrayList3, comparator2);
        }
        // Fixed groups: -3 holds the new list, -2 has no services and -1 holds the trending list.
        arrayList.add(new ServiceCategory(-3, arrayList2));
        arrayList.add(new ServiceCategory(-2, null));
        arrayList.add(new ServiceCategory(-1, arrayList3));
        Comparator comparator3 = GroupOrderComparator.INSTANCE;
        Preconditions.checkNotNullParameter(arrayList, "$this$sortWith");
        Preconditions.checkNotNullParameter(comparator3, "comparator");
        // Ascending categoryId puts -3, -2 and -1 ahead of any group whose id is 0 or more; for
        // ids 5, 2, -3, -2, -1 the order becomes -3, -2, -1, 2, 5.
        if (arrayList.size() > 1) {
            Collections.sort(arrayList, comparator3);
        }
        Comparator comparator4 = TrendorderValueComparator.INSTANCE;
        Preconditions.checkNotNullParameter(arrayList3, "$this$sortWith");
        Preconditions.checkNotNullParameter(comparator4, "comparator");
        // Sorts the trending list by trendorder again after the groups are ordered;
        // Collections.sort is stable, so equal values keep their relative order.
        if (arrayList3.size() > 1) {
            Collections.sort(arrayList3, comparator4);
        }
        ServiceCategoryAdapter serviceAdapter = this.adapter;
        if (serviceAdapter != null) {
            // Replaces all of the adapter's groups and redraws the whole list.
            serviceAdapter.items.clear();
            serviceAdapter.items.addAll(arrayList);
            serviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // Only checks the loader; the adapter keeps the last groups it was given.
        Preconditions.checkParameterIsNotNull(loader,
                decode((char) (getApplicationInfo().targetSdkVersion - 28),
                        getResources().getString(R.string.TICKER_LS_L).substring(1, 4).codePointAt(0) - 43,
                        getApplicationInfo().targetSdkVersion + 47).intern());
    }

    // Decodes a string from the shared character table using the given key.
    private static String decode(char key, int length, int offset) {
        // Each output char is encodedChars[offset + index] XORed with index * charKey and with
        // key, then cut to 16 bits; at index 0 the charKey term is zero, so only key applies.
        // offset + length must not exceed the table length.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (encodedChars[offset + index] ^ index * charKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Fills the shared table and key that decode reads; the static block calls it before anything
     * else.
     */
    static void initDecoderTable() {
        encodedChars = new char[]{};
        charKey = -5112719545445756296L;
    }
}

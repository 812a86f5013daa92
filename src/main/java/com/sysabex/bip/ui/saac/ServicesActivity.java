/*
 * Shows a list of services, either the full service directory or a single tab, and picks which
 * from the intent that started it. onCreate reads a category id, a title and a header string from
 * the intent, then starts loader 995. onCreateLoader builds two content queries, one for services
 * and one for hero banners. onLoadFinished walks the returned cursor and sorts service rows into
 * deduplicated new, trending and registered lists and into per-category tabs, collecting hero rows
 * separately. The categoryId and isSaacHeader fields are set in onCreate and read by both loader
 * callbacks, so onCreate must run before the loader delivers.
 */
package com.sysabex.bip.ui.saac;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.saac.models.SaacHeroModel;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import o.AllServicesAdapter;
import o.CategoryServicesAdapter;
import o.CursorLoaderManager;
import com.sysabex.biputil.CursorUtils;
import shared.DataLoader;
import o.MultiQueryLoader;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import o.SaacHeroContract;
import o.SaacServicesContract;
import o.ServiceTab;

/**
 * Acts as its own loader callback, so the loader reads the fields set in onCreate.
 */
public class ServicesActivity extends BaseFragmentActivity implements CursorLoaderManager.LoaderCallbacks {
    /**
     * The character table that decodeString reads, from offset up to offset plus length minus one.
     */
    private static char[] encodedChars = {};
    /**
     * Multiplied by each character's position and XORed in; only the low 16 bits survive the char
     * cast.
     */
    private static long decodeKey = 3749501527514524546L;
    private RecyclerView recyclerView;
    /**
     * Comes from the intent and defaults to -5. A negative value drops the hero filter, and the
     * value is also matched against the built-in tab ids -3, -1 and -4.
     */
    private int categoryId;
    /**
     * Stays false unless the header extra matches, and selects the all-services adapter when true.
     */
    private boolean isSaacHeader = false;
    /** The screen as the context its loader and adapters are made with. */
    final ServicesActivity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.services_layout);

        // If the extra is absent, -5 matches none of the built-in tabs, so the shown list is empty
        // unless a category has that id.
        categoryId = getIntent().getIntExtra(decodeString((char) (getResources().getString(R.string.downloading_new_version).substring(12, 13).codePointAt(0) - 110), getResources().getString(R.string.group).substring(0, 5).codePointAt(2) - 100, getResources().getString(R.string.GLS_S).substring(1, 4).codePointAt(2) - 115).intern(), -5);

        ((TextView) findViewById(R.id.headerNavigationTitle)).setText(getIntent().getStringExtra(decodeString((char) (getResources().getString(R.string.LS_J).substring(1, 4).codePointAt(1) + 9483), getApplicationInfo().targetSdkVersion - 15, getResources().getString(R.string.call_count).substring(0, 4).length() + 7).intern()));

        // The extra must be present, because s is dereferenced directly on the next line.
        String s = getIntent().getStringExtra(decodeString((char) (getPackageName().codePointAt(5) + 9402), getPackageName().codePointAt(6) - 101, getPackageName().codePointAt(14) - 94).intern());
        boolean areEqual;
        // Case-insensitive match against the services header string resource.
        if (s.equalsIgnoreCase(activity.getString(R.string.saac_services_header))) {
            areEqual = true;
        } else {
            areEqual = false;
        }
        if (areEqual) {
            isSaacHeader = true;
        }
        // The back button finishes the screen through closeScreen.
        findViewById(R.id.headerNavigationBackButtonInner).setOnClickListener(view -> closeScreen(this));
        recyclerView = findViewById(R.id.recycler_view_SAAC);
        // onCreateLoader ignores the id, so 995 only identifies this loader to the manager.
        CursorLoaderManager.getInstance(this).initLoader(995, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final DataLoader<Cursor> onCreateLoader(int id) {
        String s1;
        if (categoryId < 0) {
            s1 = "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(decodeString((char) (getPackageName().codePointAt(4) - 116), getApplicationInfo().targetSdkVersion - 6, getApplicationInfo().targetSdkVersion - 4).intern());
            stringBuilder.append(categoryId);
            s1 = stringBuilder.toString();
        }
        // The service query takes a decoded selection and a decoded sort order as its last two
        // arguments.
        MultiQueryLoader.Query u = new MultiQueryLoader.Query(SaacServicesContract.Services.getContentUri(),
                CategoryServiceActivity.getProjectionColumns(), decodeString((char) (getPackageName().length() + 40990), getResources().getString(R.string.social).substring(0, 6).length() + 43, getApplicationInfo().targetSdkVersion + 18).intern(), decodeString((char) (getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).length() + 20441), getResources().getString(R.string.draw_emoji).substring(0, 10).length() + 16, getPackageName().length() + 79).intern());
        // The service query comes first and the hero query second, and each gets its own decoded
        // sort string.
        MultiQueryLoader.Query[] us = {u, new MultiQueryLoader.Query(SaacHeroContract.Heroes.getContentUri(),
                SAACServiceMainListFragment.HERO_PROJECTION, s1, decodeString((char) (getApplicationInfo().targetSdkVersion + 17909), getResources().getString(R.string.TICKER_LS_DOC).substring(1, 4).length() + 19, getResources().getString(R.string.service_is_not_available).substring(15, 16).codePointAt(0) + 24).intern())};
        if (activity != null) {
            return new MultiQueryLoader(activity, us);
        }
        return null;
    }

    @Override
    public final void onLoadFinished(DataLoader loader, Object data) {
        // The loader result is always treated as a Cursor.
        Cursor cursor = (Cursor) data;
        ArrayList<SaacServiceModel> allServiceList = new ArrayList<>();
        ArrayList<SaacServiceModel> newServicesList = new ArrayList<>();
        ArrayList<SaacServiceModel> trendServicesList = new ArrayList<>();
        ArrayList<SaacServiceModel> messagingList = new ArrayList<>();
        ArrayList<ServiceTab> serviceList = new ArrayList<>();
        ArrayList<ServiceTab> allTabList = new ArrayList<>();
        ArrayList<SaacHeroModel> llHeroModels = new ArrayList<>();

        // Rows are read only if CursorUtils.moveToFirst reports a first row, then with do/while
        // until moveToNext returns false.
        if (CursorUtils.moveToFirst(cursor)) {
            do {
                boolean isFound;
                boolean isFoundBis;
                // Service rows carry this column; the remaining rows are hero banners
                if (cursor.getColumnIndex(decodeString((char) (getPackageName().codePointAt(14) + 17079), getPackageName().length() - 6, getResources().getString(R.string.max_participant_in_room_error).substring(9, 10).length() + 142).intern()) != -1) {
                    SaacServiceModel saacServiceModel = SaacServiceModel.fromCursor(cursor);

                    allServiceList.add(saacServiceModel);

                    // A service counts as new only if it is visible and its neworder is in 0 to
                    // Integer.MAX_VALUE minus 1. A linear scan on serviceId keeps only the first
                    // row for each service.
                    if (saacServiceModel.neworder >= 0 && saacServiceModel.neworder < Integer.MAX_VALUE && saacServiceModel.isServiceVisible) {
                        isFound = false;
                        for (SaacServiceModel serviceModel : newServicesList) {
                            if (saacServiceModel.serviceId == serviceModel.serviceId) {
                                isFound = true;
                            }
                        }
                        if (!isFound) {
                            newServicesList.add(saacServiceModel);
                        }
                    }

                    // Uses the same range, visibility and first-occurrence rule as the new list,
                    // applied to trendorder.
                    if (saacServiceModel.trendorder >= 0) {
                        if (saacServiceModel.trendorder < Integer.MAX_VALUE && saacServiceModel.isServiceVisible) {
                            isFoundBis = false;
                            for (SaacServiceModel serviceModel : trendServicesList) {
                                if (saacServiceModel.serviceId == serviceModel.serviceId) {
                                    isFoundBis = true;
                                }
                            }
                            if (!isFoundBis) {
                                trendServicesList.add(saacServiceModel);
                            }
                        }
                    }
                    // Registered services go into the messaging list whether visible or not, again
                    // once per serviceId.
                    if (saacServiceModel.isServiceRegistered) {
                        boolean isFoundTris = false;
                        for (SaacServiceModel messagingModel : messagingList) {
                            if (messagingModel.serviceId == saacServiceModel.serviceId) {
                                isFoundTris = true;
                            }
                        }
                        if (!isFoundTris) {
                            messagingList.add(saacServiceModel);
                        }
                    }
                    // This local shadows the field only inside this branch. The field still holds
                    // the intent value for the hero check and for picking the tab.
                    int categoryId = cursor.getInt(cursor.getColumnIndexOrThrow(decodeString((char) (getApplicationInfo().targetSdkVersion + 62451), getResources().getString(R.string.TICKER_LS_S).substring(1, 4).length() + 8, getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).length() + 226).intern()));

                    // Groups services by category in the order each category first appears. For
                    // example, rows in categories 2, 5, 2 give tab 2 with two services, then tab 5
                    // with one.
                    int elementToUpdate = 0;
                    boolean isFoundTris = false;
                    for (ServiceTab allTabModel : allTabList) {
                        if (allTabModel.categoryId == categoryId) {
                            elementToUpdate = allTabList.indexOf(allTabModel);
                            isFoundTris = true;
                            break;
                        }
                    }
                    // indexOf returns the first equal element, so a found tab always gives an
                    // index of 0 or more.
                    if (isFoundTris && elementToUpdate >= 0) {
                        allTabList.get(elementToUpdate).services.add(saacServiceModel);
                    } else {
                        ArrayList<SaacServiceModel> categorisedServiceList = new ArrayList<>();
                        categorisedServiceList.add(saacServiceModel);
                        allTabList.add(new ServiceTab(categoryId, categorisedServiceList));
                    }
                } else if (categoryId > 0) {
                    SaacHeroModel saacHeroModel = new SaacHeroModel();
                    saacHeroModel.categoryId = cursor.getLong(cursor.getColumnIndexOrThrow(decodeString((char) (getPackageName().length() - 16), getPackageName().codePointAt(7) - 88, getResources().getString(R.string.channel_add_new).substring(0, 1).length() + 152).intern()));
                    String heroUrl = cursor.getString(cursor.getColumnIndexOrThrow(decodeString((char) (getPackageName().codePointAt(5) - 117), getResources().getString(R.string.TICKER_LS_G).substring(1, 4).codePointAt(0) - 33, getResources().getString(R.string.TICKER_GLS_G).substring(1, 4).codePointAt(0) + 123).intern()));
                    // Both URLs go through NullChecks.checkNotNull before they are stored on the
                    // model.
                    NullChecks.checkNotNull(heroUrl, SaacHeroModel.decodeString('\0', 7, 0).intern());
                    saacHeroModel.heroUrl = heroUrl;
                    saacHeroModel.order = cursor.getInt(cursor.getColumnIndexOrThrow(decodeString((char) (getPackageName().codePointAt(8) - 99), getPackageName().length() + 2, getPackageName().codePointAt(15) + 76).intern()));
                    String directUrl = cursor.getString(cursor.getColumnIndexOrThrow(decodeString((char) (getApplicationInfo().targetSdkVersion - 28), getResources().getString(R.string.com_mixpanel_android_notification_image).substring(0, 5).length() + 18, getApplicationInfo().targetSdkVersion + 178).intern()));
                    NullChecks.checkNotNull(directUrl, SaacHeroModel.decodeString('\0', 7, 0).intern());
                    saacHeroModel.directUrl = directUrl;
                    llHeroModels.add(saacHeroModel);
                }
            } while (cursor.moveToNext());
        }

        // The header view gets every service row unfiltered, including invisible ones and repeats,
        // plus the heroes.
        if (isSaacHeader) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            recyclerView.setAdapter(new AllServicesAdapter(activity, getSupportFragmentManager(), allServiceList, llHeroModels));
        } else {
            // Sorting happens only on this path. The header adapter gets raw cursor order.
            Collections.sort(trendServicesList, ServicesActivity::compareByTrendOrder);
            Collections.sort(newServicesList, ServicesActivity::compareByNewOrder);
            Collections.sort(messagingList, ServicesActivity::compareByAlias);

            // Built-in tabs are added after the category tabs: -3 for new, -1 for trending and -4
            // for registered.
            allTabList.add(new ServiceTab(-3, newServicesList));
            allTabList.add(new ServiceTab(-1, trendServicesList));
            allTabList.add(new ServiceTab(-4, messagingList));

            ArrayList<SaacServiceModel> requiredTabList = new ArrayList<>();
            // The last tab whose id matches wins. If none matches, the required list stays empty.
            for (int tabListCounter = 0; tabListCounter < allTabList.size(); tabListCounter++) {
                if (allTabList.get(tabListCounter).categoryId == categoryId) {
                    requiredTabList = allTabList.get(tabListCounter).services;
                }
            }

            // The adapter gets exactly one tab, labelled with the intent category.
            serviceList.add(new ServiceTab(categoryId, requiredTabList));

            recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            recyclerView.setAdapter(new CategoryServicesAdapter(activity, getSupportFragmentManager(), serviceList, null, llHeroModels, null, null, false));
        }
    }

    @Override
    public final void onLoaderReset(DataLoader loader) {
    }

    public static void closeScreen(ServicesActivity activity) {
        activity.finish();
    }

    /**
     * Subtraction cannot overflow for list members: both orders lie in 0 to Integer.MAX_VALUE
     * minus 1, so the difference fits in an int. For example, 3 against 10 gives -7, so 3 sorts
     * first.
     */
    public static int compareByTrendOrder(SaacServiceModel model, SaacServiceModel model1) {
        return model.trendorder - model1.trendorder;
    }

    /**
     * Uses the same bounds and ordering as compareByTrendOrder, applied to neworder.
     */
    public static int compareByNewOrder(SaacServiceModel model, SaacServiceModel model1) {
        return model.neworder - model1.neworder;
    }

    /**
     * Throws NullPointerException if either alias is null, and otherwise orders by
     * String.compareTo, which is case-sensitive.
     */
    public static int compareByAlias(SaacServiceModel model, SaacServiceModel model1) {
        return Objects.requireNonNull(model.alias).compareTo(Objects.requireNonNull(model1.alias));
    }

    // Decodes a string from the encoded character table
    private static String decodeString(char key, int length, int offset) {
        // For each position i, the character is table[offset + i] XOR (i * decodeKey) XOR key, cut
        // to 16 bits. Callers intern the result.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }
}

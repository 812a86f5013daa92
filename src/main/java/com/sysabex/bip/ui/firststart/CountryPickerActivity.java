/*
 * Shows a searchable, alphabetically sectioned list of countries built from resource arrays and
 * returns the tapped row's country code to the caller as a RESULT_OK activity result. onCreate
 * builds and sorts the country models, adds a header row for the country passed in the launching
 * intent, and feeds a MatrixCursor to CountriesAdapter. bindSubscription then turns each search
 * query into a new cursor built on a worker scheduler and swapped into the adapter on the main
 * thread. The header is removed while search mode is on and rebuilt when it ends; tapping it
 * finishes without a result.
 */
package com.sysabex.bip.ui.firststart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeCursorListAdapter;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.util.FastSearchListView;
import com.sysabex.biputil.ui.base.components.BipListView;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import o.BipTheme;
import o.BipViewHolder;
import o.ContactNameUtil;
import com.sysabex.biputil.CursorUtils;
import o.ForwardListAdapterCallbacks;
import unnamed.ImageLoader;
import common.Logger;
import common.SearchController;
import com.sysabex.biputil.strings.StringUtils;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;
import o.UiSchedulers;
import o.WorkerSchedulers;
import com.sysabex.biputil.view.ViewVisibility;

public class CountryPickerActivity extends BaseFragmentToolbarActivity {
    /**
     * Read once from the launching intent; indexOfCode uses it to choose the header row.
     */
    private String selectedCode;
    /**
     * Sorted by name and used only for the header lookup.
     */
    private List<CountryModel> countries;
    private FastSearchListView listView;
    private CountriesAdapter adapter;
    /**
     * Holds every country in the same sorted order as countries; the filtering happens in
     * buildFilteredCursor, and each cursor row id is an index into this list.
     */
    private ArrayList<CountryModel> filteredCountries;
    private Collator collator;
    private View headerView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.country_picker);

        // The extra's key is computed at runtime by decodeText; when the extra is absent
        // selectedCode stays null and the header falls back to the first country.
        selectedCode = getIntent().getStringExtra(decodeText(getPackageName().codePointAt(13) - 80,
                getPackageName().length() + 122, true, getPackageName().length() + 6, new char[] {}).intern());

        listView = (FastSearchListView) findViewById(R.id.addUserList);
        registerThemeable((BipTheme.ThemeListener) listView);

        final String[] countryPhones = getResources().getStringArray(R.array.country_phone_array);
        final String[] countriesArray = getResources().getStringArray(R.array.countries_array);
        final String[] countryCodesArray = getResources().getStringArray(R.array.country_codes_array);

        countries = new ArrayList<CountryModel>();
        filteredCountries = new ArrayList<CountryModel>();

        // The three resource arrays are read index by index, so they must stay aligned and be at
        // least as long as the codes array.
        for (int i = 0; i < countryCodesArray.length; i++) {
            CountryModel entry = new CountryModel();
            entry.name = countriesArray[i];
            entry.code = countryCodesArray[i];
            entry.phone = countryPhones[i];
            countries.add(entry);
            filteredCountries.add(entry);
        }

        collator = Collator.getInstance(getResources().getConfiguration().locale);
        // PRIMARY strength compares base letters only, so case and accents are ignored, e.g.
        // "Åland" sorts as if it were "Aland", before "Albania".
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(countries, new Comparator<CountryModel>() {
            @Override public int compare(CountryModel country1, CountryModel country2) {
                return collator.compare(country1.name, country2.name);
            }
        });

        // Both lists must share this order: AlphabetIndexer and the section headers in bindView
        // assume the cursor rows are sorted by name.
        Collections.sort(filteredCountries, new Comparator<CountryModel>() {
            @Override public int compare(CountryModel country1, CountryModel country2) {
                return collator.compare(country1.name, country2.name);
            }
        });

        // The header is added before setAdapter; on older Android versions ListView rejects
        // headers added after an adapter is set.
        addSelectedCountryHeader(listView);
        // Null terms keep every country, so the list starts unfiltered.
        adapter = new CountriesAdapter(hostActivity, buildFilteredCursor(null));
        listView.setAdapter(adapter);

        TextView emptyView = contentViews.emptyView;
        ImageLoader.checkNotNull(emptyView, SearchController.decodeString(9, '\0', 85).intern());
        listView.setEmptyView(emptyView);
    }

    @Override public final boolean isHomeEnabled() {
        return true;
    }

    @Override public final void bindSubscription(SearchController searchController) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.welcomeDefaultCountryText);
        }

        // Entering search mode removes the header; leaving it inflates and adds a fresh one.
        searchController.searchModeListener = searching -> updateHeader(this, searching);

        // Queries arrive on the UI thread, are filtered on a worker and delivered back to the UI thread.
        Observable<String> queries = searchController.queries();
        Scheduler uiScheduler = UiSchedulers.mainThread();
        ObjectHelper.requireNonNull(uiScheduler, "scheduler is null");
        ObservableSubscribeOn<String> subscribedOn = new ObservableSubscribeOn<>(queries, uiScheduler);
        Scheduler workScheduler = WorkerSchedulers.background;
        int bufferSize = Observable.bufferSize();
        ObjectHelper.requireNonNull(workScheduler, "scheduler is null");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // Query filtering is moved off the main thread here; the default buffer size bounds how
        // many pending queries are queued.
        ObservableObserveOn<String> observedOnWorker = new ObservableObserveOn<>(subscribedOn, workScheduler, false, bufferSize);
        // filterCursor also stores the terms on the adapter from this worker thread, before the
        // cursor is handed back to the main thread.
        ObservableMap<String, Cursor> mapped = new ObservableMap<>(observedOnWorker, query -> filterCursor(this, query));
        Scheduler resultScheduler = UiSchedulers.mainThread();
        int resultBufferSize = Observable.bufferSize();
        ObjectHelper.requireNonNull(resultScheduler, "scheduler is null");
        ObjectHelper.verifyPositive(resultBufferSize, "bufferSize");
        Observable<Cursor> results = new ObservableObserveOn<>(mapped, resultScheduler, false, resultBufferSize);
        // Errors are logged by reportError and then reach ON_ERROR_MISSING, which passes them to
        // RxJava's global error handler; the subscription is kept in the activity's disposables.
        getDisposables().add(results.doOnError(CountryPickerActivity::reportError)
                .subscribe(cursor -> applyCursor(this, cursor), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * Inflates a new header on every call, so headerView always points to the latest one, which is
     * the view updateHeader must remove.
     */
    private void addSelectedCountryHeader(final BipListView listView) {
        // An unknown or null code gives index 0, so the header then shows the first country in
        // sorted order.
        int selectedIndex = indexOfCode(selectedCode);

        final LayoutInflater li = getLayoutInflater();
        // Inflated with no parent, so the header is not attached until addHeaderView.
        headerView = li.inflate(R.layout.country_item, null, false);

        headerView.findViewById(R.id.countryCodeSelectedBadge).setVisibility(View.VISIBLE);
        TextView titleView = (TextView) headerView.findViewById(R.id.countryTitleTextView);
        TextView codeView = (TextView) headerView.findViewById(R.id.countryCodeTextView);
        titleView.setText(countries.get(selectedIndex).name);
        codeView.setText(countries.get(selectedIndex).phone);
        // Finishing without setResult returns RESULT_CANCELED and no data, meaning the current
        // choice is kept.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finishActivity(CountryPickerActivity.this);
            }
        });
        listView.addHeaderView(headerView);
    }

    // Falls back to the first country when the code is unknown.
    private int indexOfCode(String code) {
        // Linear scan over the sorted list with an exact, case-sensitive match; a code matching
        // the third entry returns 2.
        int index = 0;
        for (CountryModel countryModel : countries) {
            if (countryModel.code.equals(code)) {
                return index;
            } else {
                index += 1;
            }
        }
        return 0;
    }

    /**
     * Null terms keep all rows; an empty list keeps none, since match never becomes true and every
     * row is skipped.
     */
    private Cursor buildFilteredCursor(List<String> terms) {
        // Four column names are decoded at runtime from resource strings, the package name and
        // targetSdkVersion; their order must match the row layout {index, name, code, phone} added
        // below.
        String[] columns = {
                decodeText(getApplicationInfo().targetSdkVersion - 25,
                        getResources().getString(R.string.social_error_message_username_invalid).substring(0, 6).length() + 154, false,
                        getResources().getString(R.string.LS_T).substring(0, 4).codePointAt(2) - 33, new char[] {}).intern(),
                decodeText(getPackageName().length() - 13,
                        getResources().getString(R.string.servicecategory_accessibility_callcenter).substring(5, 6).codePointAt(0) + 24, false,
                        getApplicationInfo().targetSdkVersion - 22, new char[] {}).intern(),
                decodeText(getResources().getString(R.string.TICKER_LS_S).substring(1, 4).codePointAt(0) - 48,
                        getPackageName().length() + 119, false,
                        getPackageName().length() - 10, new char[] {}).intern(),
                decodeText(getResources().getString(R.string.otp_service_prod_jid).substring(0, 47).length() - 45,
                        getResources().getString(R.string.payment_address_country).substring(0, 14).codePointAt(10) + 34, false,
                        getApplicationInfo().targetSdkVersion - 22, new char[] {}).intern()
        };
        // The country count is only the initial capacity; filtered cursors may hold fewer rows.
        MatrixCursor cursor = new MatrixCursor(columns, filteredCountries.size());

        for (int i = 0; i < filteredCountries.size(); i++) {
            try {
                String name = filteredCountries.get(i).name;
                String phone = filteredCountries.get(i).phone;
                String code = filteredCountries.get(i).code;
                boolean match = false;

                // Terms are ORed: one term found in the name or the phone keeps the row, e.g.
                // terms ["zz", "90"] keep a row whose phone contains "90".
                if (terms != null) {
                    for (String term : terms) {
                        // Locale.US lowercasing keeps matches independent of the device locale's
                        // case rules, such as Turkish dotted and dotless i.
                        if (!name.toLowerCase(Locale.US).contains(term.toLowerCase(Locale.US)) && !phone.toLowerCase(Locale.US).contains(term.toLowerCase(Locale.US))) {
                            // eklemeyelim
                        } else {
                            match = true;
                            break;
                        }
                    }

                    if (!match) {
                        continue;
                    }
                }
                // The row id is the position in filteredCountries, not the position in the
                // filtered cursor.
                cursor.addRow(new Object[] {i, name, code, phone});
            } catch (ArrayIndexOutOfBoundsException exception) {
            }
        }
        return cursor;
    }

    /**
     * One country as read from the resource arrays: code is the value returned to the caller, and
     * phone is shown next to the name.
     */
    public class CountryModel implements Serializable {
        public String name;
        public String code;
        public String phone;

        CountryModel() {}
    }

    /**
     * Called on the worker scheduler for each query: characters matching a decoded regex are
     * removed, the rest is split into terms, and the terms both drive highlighting and select the
     * rows.
     */
    public static Cursor filterCursor(CountryPickerActivity activity, String query) {
        List<String> terms = StringUtils.splitTerms(query.replaceAll(decodeText(activity.getApplicationInfo().targetSdkVersion - 27,
                activity.getApplicationInfo().targetSdkVersion + 66, true, activity.getPackageName().length() - 15,
                new char[] {}).intern(), ""));
        activity.adapter.setFilterTerms(terms);
        return activity.buildFilteredCursor(terms);
    }

    /**
     * Runs on the main thread; the adapter's swapCursor recomputes column indexes and the section
     * indexer before the list redraws.
     */
    public static void applyCursor(CountryPickerActivity activity, Cursor cursor) {
        activity.adapter.swapCursor(cursor);
    }

    public static void reportError(Throwable throwable) {
        // Tag and message are decoded at each call; the throwable is passed through unchanged.
        Logger.error(decodeText(15, 162, false, 20, new char[] {}).intern(),
                decodeText(3, 165, false, 6, new char[] {}).intern(), throwable);
    }

    public static void finishActivity(CountryPickerActivity activity) {
        activity.finish();
    }

    // The selected country header is hidden while searching.
    public static void updateHeader(CountryPickerActivity activity, boolean searching) {
        // removeHeaderView needs the exact view that was added, which is why
        // addSelectedCountryHeader keeps the field up to date.
        if (searching) {
            activity.listView.removeHeaderView(activity.headerView);
        } else {
            activity.addSelectedCountryHeader((BipListView) activity.listView);
        }
    }

    /**
     * Binds the country cursor to list rows, supplies alphabet sections for fast scrolling, and
     * highlights search terms in names.
     */
    public class CountriesAdapter extends BipThemeCursorListAdapter implements SectionIndexer, ForwardListAdapterCallbacks {
        List<String> filterTerms;

        /**
         * -1 until a cursor has been resolved; every swap resolves them again.
         */
        private int codeColumn = -1;
        private int nameColumn = -1;
        private int phoneColumn = -1;

        /**
         * Columns and the indexer are set up before the cursor is installed, so the first bindView
         * already sees valid indexes.
         */
        CountriesAdapter(Context context, Cursor cursor) {
            super(context, BipTheme.current());
            resolveColumns(cursor);
            createIndexer(cursor);

            super.swapCursor(cursor);
        }

        private void resolveColumns(Cursor cursor) {
            // Each index is looked up by a name decoded at runtime; these names must match the
            // ones buildFilteredCursor declares.
            codeColumn = CursorUtils.columnIndex(cursor, decodeColumnName(new char[] {}).intern());
            nameColumn = CursorUtils.columnIndex(cursor, decodeColumnName(new char[] {}).intern());
            phoneColumn = CursorUtils.columnIndex(cursor, decodeColumnName(new char[] {}).intern());
        }

        /**
         * Order matters: createIndexer reads nameColumn, so columns must be resolved first, and
         * both must be ready before super installs the new cursor.
         */
        @Override public final Cursor swapCursor(Cursor cursor) {
            resolveColumns(cursor);
            createIndexer(cursor);

            return super.swapCursor(cursor);
        }

        /**
         * The section methods delegate to an AlphabetIndexer that is rebuilt on every swap, so
         * sections always describe the current cursor.
         */
        @Override public Object[] getSections() {
            return sectionIndexer.getSections();
        }

        @Override public int getPositionForSection(int sectionIndex) {
            return sectionIndexer.getPositionForSection(sectionIndex);
        }

        @Override public int getSectionForPosition(int position) {
            return sectionIndexer.getSectionForPosition(position);
        }

        @Override public final void setFilterTerms(List<String> filterTerms) {
            this.filterTerms = filterTerms;
        }

        private AlphabetIndexer sectionIndexer;

        private void createIndexer(Cursor cursor) {
            // The alphabet is decoded text, then the phoneList string, then more decoded text;
            // AlphabetIndexer expects the cursor to be sorted by the name column, which the sorted
            // lists guarantee.
            sectionIndexer = new AlphabetIndexer(cursor, nameColumn, new StringBuilder().append(decodeColumnName(new char[] {}).intern())
                    .append(getContext().getString(R.string.phoneList))
                    .append(decodeColumnName(new char[] {}).intern()).toString());
        }

        public final class CountryViewHolder extends BipThemeRecyclerViewHolder {
            TextView titleView;
            TextView codeView;
            TextView sectionLabel;

            private View iconBackground;
            View itemLayout;
            View sectionHeader;

            private ImageView selectedBadge;

            CountryViewHolder(View itemView) {
                super(itemView);

                iconBackground = itemView.findViewById(R.id.mainListChatIconBg);
                selectedBadge = (ImageView) itemView.findViewById(R.id.countryCodeSelectedBadge);
                titleView = (TextView) itemView.findViewById(R.id.countryTitleTextView);
                codeView = (TextView) itemView.findViewById(R.id.countryCodeTextView);
                sectionHeader = itemView.findViewById(R.id.mainListSectionHeader);
                sectionLabel = (TextView) itemView.findViewById(R.id.listSectionHeader);
                itemLayout = itemView.findViewById(R.id.mainListItem);
                // The click reads the country code that bindView stored as this view's tag.
                itemLayout.setOnClickListener(v -> selectCountry(v));
            }

            @Override public final void applyTheme(ThemeContext context) {
                ThemeUtils.setBackgroundAttr(context, itemLayout, R.attr.themeSelectableItemBackground);
                ThemeUtils.setTextColorAttr(context, sectionLabel, R.attr.themeTextPrimaryColor);
                ThemeUtils.setTextColorAttr(context, titleView, R.attr.themeTextPrimaryColor);
                ThemeUtils.setTextColorAttr(context, codeView, R.attr.themeTextSecondaryColor);
            }

            private void selectCountry(View view) {
                String code = (String) view.getTag();
                Intent data = new Intent();
                // The code is returned under a decoded extra key, sets RESULT_OK and closes the
                // picker.
                data.putExtra(decodeTagKey(new char[] {}).intern(), code);
                getOuterActivity().setResult(Activity.RESULT_OK, data);
                getOuterActivity().finish();
            }
        }

        @Override public final BipViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.country_item, parent, false);
            return new CountryViewHolder(view);
        }

        @Override public final void bindView(BipThemeRecyclerViewHolder viewHolder, Cursor cursor) {
            CountryViewHolder holder = (CountryViewHolder) viewHolder;

            String code = CursorUtils.getString(cursor, codeColumn);
            String phone = CursorUtils.getString(cursor, phoneColumn);
            String name = CursorUtils.getString(cursor, nameColumn);

            // The name is highlighted with the terms last stored by filterCursor; the phone is
            // shown plain.
            holder.titleView.setText(ContactNameUtil.highlight(filterTerms, name));
            holder.codeView.setText(phone);
            holder.itemLayout.setTag(code);

            // Requires a non-empty name; only its first letter is compared between rows.
            String firstChar = name.substring(0, 1).toUpperCase(Locale.getDefault());

            int position = cursor.getPosition();
            // The first row always shows its letter; each later row shows one only when its letter
            // differs, e.g. Chad shows "C", Chile hides it, Denmark shows "D".
            if (position == 0) {
                holder.sectionLabel.setText(firstChar);
                ViewVisibility.setVisible(true, holder.sectionHeader);
            } else {
                String previousName = null;
                // Reading the previous row leaves the cursor one row back; nothing below reads the
                // current row after this.
                if (CursorUtils.moveToPosition(cursor, position - 1)) {
                    previousName = CursorUtils.getString(cursor, nameColumn);
                }
                // If the previous row can't be read or is empty, its letter is taken to equal this
                // row's, so no header is shown.
                if (TextUtils.isEmpty(previousName)) {
                    previousName = firstChar;
                }

                String previousFirstChar = previousName.substring(0, 1).toUpperCase(Locale.getDefault());
                if (firstChar.equals(previousFirstChar)) {
                    ViewVisibility.setVisible(false, holder.sectionHeader);
                } else {
                    holder.sectionLabel.setText(firstChar);
                    ViewVisibility.setVisible(true, holder.sectionHeader);
                }
            }
        }

        private String decodeColumnName(char[] key) {
            // key[0] is the key; each later char is XORed with its index times that key and the
            // low 16 bits of the constant, so the result is one char shorter than the input.
            final char keychar = key[0];
            final char[] temparray = new char[key.length - 1];
            long encryptionkey = -8717243931179548650L;
            for (int i = 1; i < key.length; i++) {
                temparray[i - 1] = (char) ((i * keychar) ^ key[i] ^ encryptionkey);
            }
            return new String(temparray);
        }

        private String decodeTagKey(char[] key) {
            // Same scheme as decodeColumnName with a different constant; it produces the extra key
            // used by selectCountry.
            final char keychar = key[0];
            final char[] temparray = new char[key.length - 1];
            long encryptionkey = -8666512867262683710L;
            for (int i = 1; i < key.length; i++) {
                temparray[i - 1] = (char) ((i * keychar) ^ key[i] ^ encryptionkey);
            }
            return new String(temparray);
        }

        private CountryPickerActivity getOuterActivity() {
            return CountryPickerActivity.this;
        }
    }

    // Shifts each character, rotates the result left by the given offset and optionally reverses it.
    private static String decodeText(int override, int internal, boolean prefs, int salt, char[] username) {
        // Step one adds internal - 60 to each of the first salt chars, e.g. internal 162 adds 102;
        // the array must hold at least salt chars.
        int iv = 60;
        char[] initialresult = new char[salt];
        for (int j = 0; j < salt; j++) {
            initialresult[j] = (char) ((username[j] + internal) - iv);
        }
        char[] endresult;
        // A rotation amount of zero or less skips rotation; a positive amount must not exceed
        // salt.
        if (override <= 0) {
            endresult = initialresult;

        } else {
            char temparray[] = new char[salt];
            System.arraycopy(initialresult, 0, temparray, 0, salt);
            // Left rotation by override using a copy: with salt 4 and override 1, [a,b,c,d]
            // becomes [b,c,d,a].
            System.arraycopy(temparray, 0, initialresult, salt - override, override);
            System.arraycopy(temparray, override, initialresult, 0, salt - override);

            endresult = initialresult;
        }
        // The reverse step then turns [b,c,d,a] into [a,d,c,b].
        if (prefs) {
            char[] temparray = new char[salt];
            for (int k = 0; k < salt; k++) {
                temparray[k] = endresult[salt - k - 1];
            }
            endresult = temparray;
        }
        return new String(endresult);
    }
}

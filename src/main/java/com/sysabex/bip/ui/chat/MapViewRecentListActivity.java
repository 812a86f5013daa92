/*
 * Shows the stored recent shared locations in a list and hands the one the user picks back to the
 * activity that started this one. onResume trims the location table to its ten newest rows and
 * reloads them from LocationRepository. It copies each entry into six parallel arrays indexed by
 * list position, and setupList passes them to RecentLocationAdapter. The static helpers take the
 * activity and a list position. returnSelectedLocation finishes with that entry, and
 * showConfigMenu opens a menu whose choice goes to onConfigMenuItemClick. That method either opens
 * MapViewRecentListEndActivity, whose result onActivityResult forwards, or deletes the entry and
 * rebuilds the list.
 */
package com.sysabex.bip.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysabex.bip.R;
import com.sysabex.bip.location.pojo.RecentLocationItem;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import o.AlertMenuBuilder;
import o.AlertMenuListener;
import o.ActivityCallbacks;
import o.AudioDeviceHelper;
import o.ConnectivityChecker2;
import com.sysabex.biputil.CursorUtils;
import o.ItemClickListener;
import o.ItemLongClickListener;
import o.LocationEvent;
import o.LocationExtras;
import o.LocationRepository;
import common.RecentListView;
import o.RecentLocationAdapter;
import o.StringFormatter;
import o.ThemeColorResolver;
import o.ViewUtils2;

public class MapViewRecentListActivity extends BaseFragmentActivity implements ActivityCallbacks.Listener, ActivityCallbacks.EventListener {

    /**
     * These static settings steer decode: useBytes and useChars pick its branch, alphabet is its
     * lookup table and charOffset is subtracted from every looked-up character.
     */
    private static boolean useChars = true;
    private static boolean useBytes = true;
    private static int charOffset = 107;
    private static char[] alphabet = {};

    /**
     * Parallel arrays, where index i of each describes the same recent location and a list
     * position indexes all of them, so every removal must hit all six at the same index. onResume
     * replaces them wholesale; until then thumbs alone holds one element.
     */
    private String[] titles = new String[0];
    private String[] addresses = new String[0];
    private String[] imageUrls = new String[0];
    private Integer[] thumbs = {R.drawable.here};
    private Double[] lats = new Double[0];
    private Double[] lngs = new Double[0];

    private RecentListView mListView;
    private LocationRepository mLocationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lifts all thread-policy checks, so the database reads and deletes that onResume runs on
        // the main thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);

        Log.i(decode(null, new byte[]{}, null, 127).intern(), decode(null, new byte[]{}, null, 127).intern());
        setContentView(R.layout.mapview_recentlist_1);

        ((TextView) findViewById(R.id.headerNavigationTitle)).setText(getResources().getString(R.string.QASharedLocationHeaderTitle));

        RelativeLayout browseButton = (RelativeLayout) findViewById(R.id.headerNavigationSearchButton);
        RelativeLayout deleteButton = (RelativeLayout) findViewById(R.id.headerNavigationRefreshButton);

        // The shared header's search and refresh buttons have no use on this screen, so both are
        // hidden.
        ViewUtils2.setVisible(false, browseButton, deleteButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLocationManager = LocationRepository.getInstance(this);
        // The first column of the first row is taken as the stored entry count; an empty cursor
        // leaves length at 0, and the cursor is closed either way.
        Cursor cursor = mLocationManager.database.rawQuery(LocationRepository.decode('\0', 37, 168).intern(), null);
        int length = 0;
        if (CursorUtils.moveToFirst(cursor))
            length = CursorUtils.getInt(cursor, 0);
        CursorUtils.close(cursor);

        // only the newest 10 entries are kept
        int deleteCount = 0;
        // Example: 13 stored rows give deleteCount 3, while 10 or fewer give 0 and skip the
        // delete.
        if (length > 10)
            deleteCount = length - 10;

        if (deleteCount > 0) {
            StringBuilder deleteQuery = new StringBuilder();
            // The statement is built by placing the excess count between two decoded fragments
            // from LocationRepository.
            deleteQuery.append(LocationRepository.decode('\u6af3', 102, 205).intern()).append(deleteCount).append(LocationRepository.decode('\u0d53', 1, 307).intern());
            mLocationManager.database.execSQL(deleteQuery.toString());
        }

        // The arrays are rebuilt at the list's size on every resume, so rows deleted elsewhere or
        // trimmed above drop out of the list.
        List<RecentLocationItem> list = mLocationManager.getRecentLocations();
        titles = new String[list.size()];
        addresses = new String[list.size()];
        imageUrls = new String[list.size()];
        thumbs = new Integer[list.size()];
        lats = new Double[list.size()];
        lngs = new Double[list.size()];

        for (int i = 0; i < list.size(); i++) {
            String recentLocationTitle = list.get(i).getTitle();
            Double lat = list.get(i).getLatitude();
            Double lng = list.get(i).getLongitude();
            // An entry with an empty title is shown under the generic my-location title, with its
            // coordinates as the address line.
            if (StringFormatter.isEmpty(recentLocationTitle)) {
                titles[i] = getString(R.string.ChatMyLocationTitle);
                String lat_str = list.get(i).getLatitude().toString();
                String lng_str = list.get(i).getLongitude().toString();
                // Each coordinate string is cut to at most 9 characters, e.g. 41.0082376 becomes
                // 41.008237, while shorter strings stay whole.
                addresses[i] = lat_str.substring(0, Math.min(lat_str.length(), 9)) + decode(null, new byte[]{}, null, 127).intern() + lng_str.substring(0, Math.min(lng_str.length(), 9));
            } else {
                titles[i] = recentLocationTitle;
                addresses[i] = list.get(i).getAddress();
            }
            imageUrls[i] = list.get(i).getIconUrl();
            thumbs[i] = R.drawable.here;
            lats[i] = lat;
            lngs[i] = lng;
            Log.d(decode(null, new byte[]{}, null, 127).intern(), decode(null, new byte[]{}, null, 127).intern() + lats[i] + decode(null, new byte[]{}, null, 127).intern() + lngs[i]);
        }

        // The list view is looked up again on each resume and setupList attaches a new adapter
        // built from the fresh arrays.
        mListView = (RecentListView) findViewById(R.id.list);
        setupList(titles, addresses, thumbs, imageUrls);

    }

    @Override
    public void onPause() {

        super.onPause();
    }

    public void HeaderBackClick(View v) {
        finish();
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        ConnectivityChecker2.check(this.getApplicationContext());
    }

    /**
     * Builds a new adapter from the given arrays each time it is called, so after a deletion the
     * list is redrawn from the shortened arrays, not updated in place.
     */
    private void setupList(String[] titles, String[] addresses, Integer[] thumbs, String[] imageUrls) {
        // Set the layout manager to your recyclerview
        mListView.setLayoutManager(new LinearLayoutManager(this));

        RecentLocationAdapter adapter = new RecentLocationAdapter(this, ThemeColorResolver.getThemeColor(), titles, addresses, thumbs, imageUrls, false);
        adapter.clickListener = new ItemClickListener(this);
        adapter.longClickListener = new ItemLongClickListener(this);
        mListView.setAdapter(adapter);
        mListView.setLongClickable(true);
    }

    /**
     * Copies into a LinkedList, drops the element at index and converts back using a zero-length
     * copy of arr, so the result keeps arr's runtime element type. An index out of range throws
     * IndexOutOfBoundsException.
     */
    private static <T> T[] removeAt(T[] arr, int index) {
        List<T> list = new LinkedList<>(Arrays.asList(arr));
        list.remove(index);
        arr = list.toArray(Arrays.copyOf(arr, 0));
        return arr;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://recent list endden gelen intent dataya göre lat,lang olusturuluyor!!!
                if (resultCode == Activity.RESULT_OK) {
                    // The four string extras from the detail screen go into a new intent and this
                    // activity finishes with it, so that screen's choice reaches this activity's
                    // caller.
                    Intent returnIntent = new Intent();

                    returnIntent.putExtra(LocationExtras.EXTRA_LATITUDE,
                            data.getStringExtra(LocationExtras.EXTRA_LATITUDE));
                    returnIntent.putExtra(LocationExtras.EXTRA_LONGITUDE,
                            data.getStringExtra(LocationExtras.EXTRA_LONGITUDE));
                    returnIntent.putExtra(LocationExtras.EXTRA_TITLE,
                            data.getStringExtra(LocationExtras.EXTRA_TITLE));
                    returnIntent.putExtra(LocationExtras.EXTRA_ADDRESS,
                            data.getStringExtra(LocationExtras.EXTRA_ADDRESS));
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
                break;

        }
    }

    public static void onConfigMenuItemClick(MapViewRecentListActivity activity, int position, int which) {
        switch (which) {
            // Item 0 opens the detail screen for the entry with request code 1, which
            // onActivityResult handles. The coordinates are sent as strings by concatenation.
            case 0:
                AudioDeviceHelper.report(decode(null, new byte[]{}, null, 127).intern(), null, activity.context);
                Intent locationHistory = new Intent(activity, MapViewRecentListEndActivity.class);
                locationHistory.putExtra(LocationExtras.EXTRA_LATITUDE, "" + activity.lats[position]);
                locationHistory.putExtra(LocationExtras.EXTRA_LONGITUDE, "" + activity.lngs[position]);
                locationHistory.putExtra(LocationExtras.EXTRA_TITLE, activity.titles[position]);
                locationHistory.putExtra(LocationExtras.EXTRA_ADDRESS, activity.addresses[position]);
                activity.startActivityForResult(locationHistory, 1);
                break;
            // Item 1 deletes the database row matching both the shown title and address, then
            // removes the same position from every array.
            case 1:
                String deleteTitle = activity.titles[position];
                String deleteAdress = activity.addresses[position];

                activity.mLocationManager.database.delete(LocationRepository.decode('\uf347', 16, 0).intern(), LocationRepository.decode('\0', 26, 95).intern(), new String[]{deleteTitle, deleteAdress});

                activity.titles = removeAt(activity.titles, position);
                activity.addresses = removeAt(activity.addresses, position);
                activity.imageUrls = removeAt(activity.imageUrls, position);
                activity.lats = removeAt(activity.lats, position);
                activity.lngs = removeAt(activity.lngs, position);

                // thumbs is trimmed the same way as the other arrays, so its length stays equal to
                // theirs.
                List<Integer> list = new LinkedList<>(Arrays.asList(activity.thumbs));
                list.remove(position);
                activity.thumbs = list.toArray(new Integer[0]);

                // The list is rebuilt from the shortened arrays without reloading from the
                // database.
                activity.setupList(activity.titles, activity.addresses, activity.thumbs, activity.imageUrls);
                break;
        }
    }

    /**
     * Turns the stored coordinates into strings and finishes with RESULT_OK, carrying the same
     * four extras that the detail-screen path forwards.
     */
    public static void returnSelectedLocation(MapViewRecentListActivity activity, int position) {
        Intent returnIntent = new Intent();
        String latitude = String.valueOf(activity.lats[position]);
        String longitude = String.valueOf(activity.lngs[position]);
        returnIntent.putExtra(LocationExtras.EXTRA_LATITUDE, latitude);
        returnIntent.putExtra(LocationExtras.EXTRA_LONGITUDE, longitude);
        returnIntent.putExtra(LocationExtras.EXTRA_TITLE, activity.titles[position]);
        returnIntent.putExtra(LocationExtras.EXTRA_ADDRESS, activity.addresses[position]);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }

    /**
     * Opens a menu built from a string-array resource, whose listener gets the activity and
     * position; it always returns true.
     */
    public static boolean showConfigMenu(MapViewRecentListActivity activity, int position) {
        AlertMenuBuilder alertMenuBuilder = new AlertMenuBuilder(activity.context);
        alertMenuBuilder.setItems(R.array.QASharedLocationConfigurationAlertMenu, new AlertMenuListener(activity, position));
        alertMenuBuilder.show();
        return true;
    }

    // Decodes an obfuscated string whose characters are stored in reverse order.
    private static String decode(int[] ints, byte[] bytes, char[] chars, int offset) {
        // Each output character is looked up in table and shifted down by charOffset. The input
        // array is read from its last element to its first, so the result comes out in reverse
        // order.
        char[] table = alphabet;
        int shift = charOffset;
        // useBytes is true and nothing in this class reassigns it, so the byte branch runs and the
        // char and int branches after it are not reached. In the byte branch the offset is added
        // to each element; the other two branches subtract it.
        if (useBytes) {
            int length = bytes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
            }
            return new String(result);
        }
        if (useChars) {
            int length = chars.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
            }
            return new String(result);
        }
        int length = ints.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (table[ints[length - 1 - i] - offset] - shift);
        }
        return new String(result);
    }

    /**
     * Both event callbacks are required by the implemented interfaces and are left with empty
     * bodies.
     */
    @Override
    public void onOptionSelected(int position) {
    }

    @Override
    public void onEvent(LocationEvent event) {
    }
}

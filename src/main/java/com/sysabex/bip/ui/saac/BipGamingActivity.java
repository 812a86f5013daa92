package com.sysabex.bip.ui.saac;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;

import com.sysabex.bip.R;
import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

import common.FragmentCallback;
import unnamed.ImageLoader;
import common.SearchController;
import common.SearchFilter;

public class BipGamingActivity extends BaseFragmentToolbarActivity {

    private static int decodeCounter = 0;
    private static int decodeState = 1;
    String searchQuery;
    private static boolean decodeUseChars = true;
    private static char[] decodeTable = {'\u0137', '\u0134', '\u012e'};
    private static boolean decodeUseBytes = true;
    private static int decodeSalt = 194;

    @Override
    public final boolean isSearchActive() {
        int counter = decodeCounter + 81;
        decodeState = counter % 128;
        return counter % 2 != 0;
    }

    @Override
    public final void setupSearch(final SearchController searchViewHandler) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            int counter = decodeState + 73;
            decodeCounter = counter % 128;
            if (counter % 2 != 0) {
            }
            supportActionBar.setTitle(R.string.search);
        }
        final BipGamingActivity activity = this;
        SearchController.SearchCloseListener searchCloseListener = new SearchController.SearchCloseListener() {
            @Override
            public final boolean onClose() {
                activity.finish();
                return false;
            }
        };
        ImageLoader.checkNotNull(searchCloseListener, SearchController.decodeString(8, '\u0000', 13).intern());
        searchViewHandler.closeListener = searchCloseListener;
        Fragment bipGamingFragment = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BipGamingFragment) {
                bipGamingFragment = fragment;
                break;
            }
        }
        getDisposables().add(searchViewHandler.queryChanges().subscribe(new FragmentCallback(this, (BipGamingFragment) bipGamingFragment), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        ((BipGamingFragment) bipGamingFragment).gamesLoaded = true;
        searchViewHandler.update(false);
        int counter2 = decodeCounter + 55;
        decodeState = counter2 % 128;
        if (counter2 % 2 == 0) {
            // Deliberately fails with a NullPointerException on this path
            ((BipGamingActivity) null).baseHashCode();
        }
    }

    @Override
    public void onBackPressed() {
        int counter = decodeCounter + 47;
        decodeState = counter % 128;
        if (counter % 2 == 0) {
            setResult(RESULT_OK);
            super.onBackPressed();
            int i = 6 / 0;
            return;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
        int counter2 = decodeState + 73;
        decodeCounter = counter2 % 128;
        if (counter2 % 2 != 0) {
        }
    }

    public static void filterGames(BipGamingActivity activity, BipGamingFragment fragment) {
        List<GameListEntity> filteredList;
        SearchController viewHandler = activity.searchController;
        if (fragment.filteredGameList == null) {
            fragment.filteredGameList = new ArrayList<>();
        }
        SearchView searchView = viewHandler.searchView;
        ImageLoader.requireNotNull(searchView, SearchController.decodeString(10, '\u0000', 75).intern());
        String query = searchView.getQuery().toString();
        if (query.isEmpty()) {
            filteredList = fragment.filteredGameList;
            int counter = decodeState + 67;
            decodeCounter = counter % 128;
            if (counter % 2 != 0) {
                int i = 33 / 0;
            }
        } else {
            filteredList = new ArrayList<>();
            query = SearchFilter.normalize(fragment.context, query);
            int counter = decodeCounter + 63;
            decodeState = counter % 128;
            if (counter % 2 == 0) {
            }
            for (GameListEntity game : fragment.filteredGameList) {
                int counter2 = decodeState + 33;
                decodeCounter = counter2 % 128;
                boolean matches = game.title.toLowerCase().contains(query.toLowerCase());
                if (counter2 % 2 != 0) {
                    // Deliberately fails with a NullPointerException on this path
                    int length = ((Object[]) null).length;
                }
                if (matches) {
                    int counter3 = decodeState + 5;
                    decodeCounter = counter3 % 128;
                    boolean exists = BipGamingFragment.containsGameId(filteredList, (int) game.gameId);
                    if (counter3 % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                    if (!exists) {
                        filteredList.add(game);
                    }
                }
            }
        }
        if (filteredList.size() > 0) {
            int counter4 = decodeState + 11;
            decodeCounter = counter4 % 128;
            fragment.providerNames.add(query);
            if (counter4 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        } else {
            fragment.providerNames.clear();
        }
        viewHandler.update(fragment.recyclerView);
        fragment.showGames(filteredList);
    }

    // Decodes an obfuscated string constant through the lookup table
    static String decodeStringAlt(int[] intKeys, byte[] byteKeys, char[] charKeys, int offset) {
        int index = 0;
        char[] table = decodeTable;
        int salt = decodeSalt;
        String result;
        if (decodeUseBytes) {
            int length = byteKeys.length;
            char[] output = new char[length];
            for (; index < length; index++) {
                int counter = decodeState + 101;
                decodeCounter = counter % 128;
                if (counter % 2 != 0) {
                }
                output[index] = (char) (table[byteKeys[length - 1 - index] + offset] - salt);
            }
            result = new String(output);
        } else {
            if (decodeUseChars) {
                int length = charKeys.length;
                char[] output = new char[length];
                for (; index < length; index++) {
                    output[index] = (char) (table[charKeys[length - 1 - index] - offset] - salt);
                }
                result = new String(output);
            } else {
                int length = intKeys.length;
                char[] output = new char[length];
                while (index < length) {
                    int counter = decodeState + 79;
                    decodeCounter = counter % 128;
                    if (counter % 2 != 0) {
                        output[index] = (char) (table[intKeys[length << 1 << index] + offset] >> salt);
                        index += 109;
                        continue;
                    }
                    output[index] = (char) (table[intKeys[length - 1 - index] - offset] - salt);
                    index++;
                }
                return new String(output);
            }
        }
        return result;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
